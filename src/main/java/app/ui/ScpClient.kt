/*
 * Runs shell commands and single-file SCP transfers over one shared JSch session. Callers must
 * assign and connect session first, since each operation opens an exec channel on it and throws
 * when it is null. The operations set executing while a channel is in use and clear it on finish
 * or failure. disconnect() polls that flag, so it waits for a running operation before closing the
 * session. receiveFile drives the remote scp in source mode and sendFile drives it in sink mode.
 */
package app.ui

import com.jcraft.jsch.Channel
import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.Session
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

object ScpClient {
    /**
     * This flag is shared by the channel methods and disconnect(). It is true while a channel is
     * open.
     */
    var executing = false
    var session: Session? = null
    val jsch = JSch()

    @Throws(JSchException::class, IOException::class)
    fun receiveFile(command: String): String {
        var channel: Channel? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            executing = true
            // The command is split on single spaces. The third token must be host:remote and the
            // fourth must be the local path, so cmd opt h:/tmp/a /data/a copies /tmp/a into
            // /data/a. The remote path is the text after the first colon, up to any second colon.
            val parts = command.split(" ").toTypedArray()
            val remoteFile = parts[2].split(":").toTypedArray()[1]
            val localFile = parts[3]
            // Wraps the path in single quotes and rewrites each embedded quote as '"'"' so the
            // remote shell reads it literally; a'b becomes 'a'"'"'b'.
            val remoteFileName = "'" + remoteFile.replace("'", "'\"'\"'") + "'"
            val scpCommand = "scp -f $remoteFileName"
            channel = session!!.openChannel("exec") as ChannelExec
            channel.setCommand(scpCommand)
            channel.setErrStream(System.out, true)
            val outputStream = channel.outputStream
            val inputStream = channel.inputStream
            channel.connect()
            val buffer = ByteArray(1024)
            buffer[0] = 0
            // A single zero byte tells the remote source to start, and the same byte later
            // acknowledges each header and each file.
            outputStream.write(buffer, 0, 1)
            outputStream.flush()
            // readAck returns any byte other than 0, 1, 2 or -1 unchanged, so a header byte
            // reaches this test; any other status ends the loop.
            while (readAck(inputStream) == 67) {
                var bytesRead: Int
                inputStream.read(buffer, 0, 5)
                var fileSize = 0L
                // Each size byte minus 48 is added as the next decimal digit until the separator,
                // so bytes for 1, 2, 3 give 1, 12 and then 123.
                while (inputStream.read(buffer, 0, 1).also { bytesRead = it } >= 0 &&
                    buffer[0] != 32.toByte()) {
                    fileSize = fileSize * 10L + (buffer[0] - 48).toLong()
                }
                var byteCount = 0
                // The rest of the header, up to the newline, is read into buffer and then
                // discarded. The local name always comes from the command.
                while (true) {
                    inputStream.read(buffer, byteCount, 1)
                    if (buffer[byteCount] == 10.toByte()) {
                        break
                    }
                    byteCount++
                }
                String(buffer, 0, byteCount, Charsets.UTF_8)
                buffer[0] = 0
                outputStream.write(buffer, 0, 1)
                outputStream.flush()
                // Every header opens the same local file again, so a later file overwrites an
                // earlier one.
                fileOutputStream = FileOutputStream(File(localFile))
                while (true) {
                    // Each read asks for the smaller of the buffer size and the bytes still owed,
                    // so it never consumes the status byte after the data. For example, 2500 bytes
                    // are requested as 1024, 1024 and then 452.
                    val chunkSize = if (buffer.size < fileSize) buffer.size else fileSize.toInt()
                    bytesRead = inputStream.read(buffer, 0, chunkSize)
                    if (bytesRead < 0) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, bytesRead)
                    fileSize -= bytesRead.toLong()
                    if (fileSize == 0L) {
                        break
                    }
                }
                fileOutputStream.close()
                fileOutputStream = null
                // Any status other than 0 after the data stops the loop without sending an
                // acknowledgement.
                if (readAck(inputStream) != 0) {
                    break
                }
                buffer[0] = 0
                outputStream.write(buffer, 0, 1)
                outputStream.flush()
            }
            channel.disconnect()
            executing = false
            return outputStream.toString()
        } catch (ex: Exception) {
            Timber.e("qqq $ex")
            channel?.disconnect()
            fileOutputStream?.close()
            executing = false
            throw ex
        }
    }

    @Throws(JSchException::class, IOException::class)
    fun sendFile(command: String): String {
        var channel: Channel? = null
        var fileInputStream: FileInputStream? = null
        try {
            executing = true
            val parts = command.split(" ").toTypedArray()
            val remoteFile = parts[3].split(":").toTypedArray()[1]
            val localFile = parts[2]
            val remoteFileName = "'" + remoteFile.replace("'", "'\"'\"'") + "'"
            // -t puts the remote scp in sink mode, and -p makes it apply the times sent in the T
            // line.
            val scpCommand = "scp -p -t $remoteFileName"
            channel = session!!.openChannel("exec") as ChannelExec
            channel.setCommand(scpCommand)
            channel.setErrStream(System.out, true)
            val outputStream = channel.outputStream
            val inputStream = channel.inputStream
            channel.connect()
            // Each early return yields an empty string, and the finally block still disconnects
            // the channel and clears executing.
            if (readAck(inputStream) != 0) {
                return ""
            }
            val localFileObj = File(localFile)
            // Sends the local modification time in whole seconds as both the modification and
            // access time; 12345 ms gives 12.
            val timestampCommand = "T ${localFileObj.lastModified() / 1000L} 0 ${localFileObj.lastModified() / 1000L} 0\n"
            outputStream.write(timestampCommand.toByteArray(Charsets.UTF_8))
            outputStream.flush()
            if (readAck(inputStream) != 0) {
                return ""
            }
            // The name sent is the part after the last '/' when there is one, otherwise the whole
            // local path.
            val fileCommand = "C0644 " + localFileObj.length() + " " + if (localFile.lastIndexOf('/') >= 0) {
                localFile.substring(localFile.lastIndexOf('/') + 1)
            } else {
                localFile
            }
            outputStream.write("$fileCommand\n".toByteArray(Charsets.UTF_8))
            outputStream.flush()
            if (readAck(inputStream) != 0) {
                return ""
            }
            fileInputStream = FileInputStream(localFile)
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead = fileInputStream.read(buffer, 0, 1024)
                if (bytesRead <= 0) {
                    break
                }
                outputStream.write(buffer, 0, bytesRead)
            }
            fileInputStream.close()
            fileInputStream = null
            // A zero byte after the data ends the file, and the status read next confirms the
            // remote side accepted it.
            buffer[0] = 0
            outputStream.write(buffer, 0, 1)
            outputStream.flush()
            if (readAck(inputStream) != 0) {
                return ""
            }
            outputStream.close()
            channel.disconnect()
            executing = false
            return outputStream.toString()
        } catch (ex: Exception) {
            Timber.e("qqq $ex")
            if (channel != null) {
                channel.disconnect()
            }
            fileInputStream?.close()
            executing = false
            throw ex
        } finally {
            channel?.disconnect()
            executing = false
        }
    }

    fun disconnect() {
        Timber.d("qqq disconnect")
        val currentSession = session
        if (currentSession != null) {
            // Blocks the caller and checks every 100 ms until the session reports disconnected.
            // While executing is true, it only logs and waits, so it returns only after the
            // running operation clears the flag and the session closes.
            while (currentSession.isConnected) {
                try {
                    if (!executing) {
                        currentSession.disconnect()
                    } else {
                        Timber.e("qqq channel.isExecuting мешает выполнить session.disconnect")
                    }
                    Thread.sleep(100L)
                } catch (ex: Exception) {
                    Timber.e("qqq $ex")
                }
            }
        }
    }

    // Reads an SCP status byte; 1 and 2 are followed by a message line
    @Throws(IOException::class)
    fun readAck(inputStream: InputStream): Int {
        val firstByte = inputStream.read()
        if (firstByte == 0) {
            return firstByte
        }
        if (firstByte == -1) {
            return firstByte
        }
        // For 1 and 2, the message up to the newline is consumed and printed to standard output,
        // and the status is still returned.
        if (firstByte == 1 || firstByte == 2) {
            val buffer = StringBuffer()
            var nextByte: Int
            do {
                nextByte = inputStream.read()
                buffer.append(nextByte.toChar())
            } while (nextByte != 10)
            if (firstByte == 1) {
                System.out.print(buffer.toString())
            }
            if (firstByte == 2) {
                System.out.print(buffer.toString())
            }
        }
        return firstByte
    }

    /**
     * Synchronized on the ScpClient object, so concurrent execCommand calls run one at a time.
     */
    @Synchronized
    @Throws(JSchException::class, IOException::class)
    fun execCommand(command: String): String {
        var channel: Channel? = null
        try {
            executing = true
            channel = session!!.openChannel("exec") as ChannelExec
            channel.setCommand(command)
            channel.setErrStream(System.out, true)
            // No standard input is supplied. Error output goes to System.out, and only standard
            // output is collected.
            channel.setInputStream(null)
            val inputStream = channel.getInputStream()
            val outputBuffer = ByteArrayOutputStream()
            channel.connect(10000)
            val buffer = ByteArray(1024)
            // Drains whatever is available and sleeps 50 ms while the channel is open. It stops
            // only once the channel is closed with nothing left to read, so output written just
            // before the close is still kept.
            while (true) {
                if (inputStream.available() > 0) {
                    val bytesRead = inputStream.read(buffer, 0, 1024)
                    if (bytesRead >= 0) {
                        outputBuffer.write(buffer, 0, bytesRead)
                        continue
                    }
                }
                if (!channel.isClosed) {
                    try {
                        Thread.sleep(50L)
                    } catch (ex: Exception) {
                        Timber.e("qqq $ex")
                    }
                } else if (inputStream.available() <= 0) {
                    break
                }
            }
            channel.disconnect()
            executing = false
            // The collected bytes are decoded with the platform default charset.
            return outputBuffer.toString()
        } catch (ex: Exception) {
            Timber.e("qqq $ex")
            channel?.disconnect()
            executing = false
            throw ex
        }
    }
}

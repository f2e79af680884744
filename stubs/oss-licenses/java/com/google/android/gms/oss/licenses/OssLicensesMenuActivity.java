/*
 * Stand-in for Google's open-source licences screen (play-services-oss-licenses, which Maven
 * Central doesn't serve). It opens as the drawer's licences item expects, lists the libraries the
 * app is built with and shows the one tapped's licence. The build writes the two raw resources it
 * reads (scripts/android_res.py, as the real library's Gradle plug-in does): third_party_licenses,
 * the licence texts one after another, and third_party_license_metadata, a line
 * "offset:length library" for each library, pointing into the first.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        byte[] texts = readRaw("third_party_licenses");
        List<String> libraries = new ArrayList<>();
        List<String> licences = new ArrayList<>();
        for (String line : new String(readRaw("third_party_license_metadata"), StandardCharsets.UTF_8).split("\n")) {
            String[] entry = line.split(" ", 2);
            if (entry.length < 2) continue;
            String[] at = entry[0].split(":");
            libraries.add(entry[1]);
            licences.add(new String(texts, Integer.parseInt(at[0]), Integer.parseInt(at[1]), StandardCharsets.UTF_8));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries));
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(libraries.get(position))
                .setMessage(licences.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        setContentView(list);
    }

    private byte[] readRaw(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Interface that adds a one-argument get and a close to xb.e_2 and pb.c_2.
 */
package functions;

public interface CheckedFunction extends xb.e_2, pb.c_2 {
    void close();

    Object get(Object key);
}

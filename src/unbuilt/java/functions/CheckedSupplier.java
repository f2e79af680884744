/*
 * Interface that adds a no-argument get to xb.e_2 and pb.a_2.
 */
package functions;

public interface CheckedSupplier extends xb.e_2, pb.a_2 {
    Object get();
}

/*
 * Three-valued decision held in a MeshAgent's rule field and compared there by identity.
 */
package mesh;

public enum AccessDecision {
    UNIDEFINED,
    ACCEPTED,
    DENIED
}

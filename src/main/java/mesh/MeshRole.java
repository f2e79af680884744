/*
 * Role of a mesh node, held in MeshClient.mode, which starts as UNDEFINED.
 */
package mesh;

public enum MeshRole {
    UNDEFINED,
    CONTROLLER,
    AGENT
}

/*
 * Zero-argument callbacks that RendererNode passes out, chosen by kind. Kind 0 reads the attached
 * coordinates from stateHolder and returns their position. Kind 1 returns the node's lastSize. Any
 * other kind runs updateRenderer and returns db.o_2.a.
 */
package nodes;

public final class RendererCallbacks extends qb.j_2 implements pb.a_2 {
    public final int kind;
    public final RendererNode outer;

    public RendererCallbacks(RendererNode outer, int kind) {
        super(0);
        this.kind = kind;
        this.outer = outer;
    }

    @Override
    public final Object a() {
        long position;
        switch (this.kind) {
            case 0:
                z1.n_2 coordinates = (z1.n_2) this.outer.stateHolder.getValue();
                // packed (NaN, NaN) pair when nothing is attached
                position = coordinates != null ? coordinates.L(0L) : 9205357640488583168L;
                return new i1.c_2(position);
            case 1:
                position = this.outer.lastSize;
                return new i1.c_2(position);
            default:
                // This is the callback that RendererNode.G hands to tc.l_2.u, so each invocation
                // recomputes the renderer's placement.
                this.outer.updateRenderer();
                return db.o_2.a;
        }
    }
}

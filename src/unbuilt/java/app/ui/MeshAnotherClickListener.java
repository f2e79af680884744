package app.ui;

import android.view.View;

import ru.raltaria.snr.cpeconfig.MeshAnotherRVAdapter$AnotherViewHolder;

public final class MeshAnotherClickListener extends v5.a_2 {
    public final int kind;
    public final MeshAnotherRVAdapter$AnotherViewHolder holder;

    public MeshAnotherClickListener(MeshAnotherRVAdapter$AnotherViewHolder meshAnotherRVAdapter$AnotherViewHolder, int i) {
        this.kind = i;
        this.holder = meshAnotherRVAdapter$AnotherViewHolder;
    }

    @Override
    public final void a(View view) {
        // Both branches call holder.onClick with the same view, so kind never changes what a click
        // does.
        switch (this.kind) {
            case 0: {
                this.holder.onClick(view);
                return;
            }
            default: {
                this.holder.onClick(view);
                return;
            }
        }
    }
}

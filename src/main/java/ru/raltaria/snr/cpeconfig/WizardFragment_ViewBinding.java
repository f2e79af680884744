/*
 * Binds WizardFragment's navigation views by id and wires their listeners, then undoes both in
 * unbind. Each of the six views comes from findRequiredView, so a layout lacking one makes
 * construction throw with the given description. Each view is stored both in the fragment's field
 * and in a field here, so unbind can later detach its listeners. The click listeners get the
 * fragment and an index from 0 to 5 (next, prev, circles 1 to 4), and the description strings name
 * onClickButton and onFocusChangeNext as the methods behind them.
 */
package ru.raltaria.snr.cpeconfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.ui.WizardClickListener;
import app.ui.FocusChangeListener;

import ru.raltaria.snr.cpeconfig.api28.R;
import butterknife.internal.Utils;


public class WizardFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here marks the bindings as already
     * cleared.
     */
    public WizardFragment target;

    public View circle1View;
    public View circle2View;
    public View circle3View;
    public View circle4View;
    public View nextButtonView;
    public View prevButtonView;

    public WizardFragment_ViewBinding(final WizardFragment target, View source) {
        this.target = target;

        // Next is the only view that also gets a focus listener, matching onFocusChangeNext on the
        // fragment.
        View view = Utils.findRequiredView(source, R.id.wizard_step_next_button, "method 'onClickButton' and method 'onFocusChangeNext'");
        target.btNext = Utils.castView(view, R.id.wizard_step_next_button, "field 'btNext'", Button.class);
        this.nextButtonView = view;
        view.setOnClickListener(new WizardClickListener(target, 0));
        view.setOnFocusChangeListener(new FocusChangeListener(2, target));

        view = Utils.findRequiredView(source, R.id.wizard_step_prev_button, "method 'onClickButton'");
        target.ibPrev = Utils.castView(view, R.id.wizard_step_prev_button, "field 'ibPrev'", ImageButton.class);
        this.prevButtonView = view;
        view.setOnClickListener(new WizardClickListener(target, 1));

        view = Utils.findRequiredView(source, R.id.circle_1, "method 'onClickButton'");
        target.ivCircle1 = Utils.castView(view, R.id.circle_1, "field 'ivCircle1'", ImageView.class);
        this.circle1View = view;
        view.setOnClickListener(new WizardClickListener(target, 2));

        view = Utils.findRequiredView(source, R.id.circle_2, "method 'onClickButton'");
        target.ivCircle2 = Utils.castView(view, R.id.circle_2, "field 'ivCircle2'", ImageView.class);
        this.circle2View = view;
        view.setOnClickListener(new WizardClickListener(target, 3));

        view = Utils.findRequiredView(source, R.id.circle_3, "method 'onClickButton'");
        target.ivCircle3 = Utils.castView(view, R.id.circle_3, "field 'ivCircle3'", ImageView.class);
        this.circle3View = view;
        view.setOnClickListener(new WizardClickListener(target, 4));

        view = Utils.findRequiredView(source, R.id.circle_4, "method 'onClickButton'");
        target.ivCircle4 = Utils.castView(view, R.id.circle_4, "field 'ivCircle4'", ImageView.class);
        this.circle4View = view;
        view.setOnClickListener(new WizardClickListener(target, 5));
    }

    @Override
    public void unbind() {
        // Can run once: target is nulled before any cleanup, so a second call throws. The
        // fragment's fields are cleared first, then every listener set in the constructor is
        // removed from the kept views.
        WizardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btNext = null;
        target.ibPrev = null;
        target.ivCircle1 = null;
        target.ivCircle2 = null;
        target.ivCircle3 = null;
        target.ivCircle4 = null;

        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView.setOnFocusChangeListener(null);
        this.nextButtonView = null;

        this.prevButtonView.setOnClickListener(null);
        this.prevButtonView = null;

        this.circle1View.setOnClickListener(null);
        this.circle1View = null;

        this.circle2View.setOnClickListener(null);
        this.circle2View = null;

        this.circle3View.setOnClickListener(null);
        this.circle3View = null;

        this.circle4View.setOnClickListener(null);
        this.circle4View = null;
    }
}

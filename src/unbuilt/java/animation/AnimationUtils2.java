/*
 * Keeps one AnimatableHolder per animatable across compositions. It remembers a callback built
 * from the animatable and the holder and registers that callback through Effects.observe. While
 * the animatable is running, it pushes fresh targets into the holder's active animation. The
 * holder is stored first and the callback second, and each is rebuilt only when its inputs changed
 * or nothing has been stored yet.
 */
package animation;

import callbacks.AnimatableCallback;
import composition.Composer;
import composition.ComposerCompanion;
import composition.Effects;
import composition.EmptyMarker;
import conversion.TwoWayConverter;
import functions.Callback;

public abstract class AnimationUtils2 {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        android.support.v4.media.session.a_2.z(DefaultStateFactory.DEFAULT);
    }

    public static final AnimatableHolder rememberAnimatable(Animatable animatable, TwoWayConverter twoWayConverter, String label, Composer composer) {
        boolean changed = composer.changed(animatable);
        Object rememberedValue = composer.rememberedValue();
        EmptyMarker companion = ComposerCompanion.Empty;
        // The Empty marker means nothing is stored yet, so the first composition always creates a
        // holder.
        if (changed || rememberedValue == companion) {
            rememberedValue = new AnimatableHolder(animatable, twoWayConverter, label);
            composer.updateRememberedValue(rememberedValue);
        }

        AnimatableHolder animatableHolder = (AnimatableHolder) rememberedValue;
        // The non-short-circuit | makes changedInstance run even when the animatable already
        // changed.
        boolean changed2 = composer.changed(animatable) | composer.changedInstance(animatableHolder);
        Object objRememberedValue = composer.rememberedValue();
        if (changed2 || objRememberedValue == companion) {
            objRememberedValue = new AnimatableCallback(29, animatable, animatableHolder);
            composer.updateRememberedValue(objRememberedValue);
        }

        Effects.observe(animatableHolder, (Callback) objRememberedValue, composer);

        // Targets are refreshed only while running and only when an active animation exists. The
        // start and end values both pass through startMapper, and the spec comes from specProvider
        // applied to the current snapshot.
        if (animatable.isRunning()) {
            ActiveAnimation activeAnimation = (ActiveAnimation) animatableHolder.state.getValue();
            if (activeAnimation != null) {
                Animatable animatable2 = animatableHolder.animatable;
                activeAnimation.animationState.updateTargets(
                        ((Callback) activeAnimation.startMapper).invoke(animatable2.snapshot().start),
                        ((Callback) activeAnimation.startMapper).invoke(animatable2.snapshot().end),
                        (TransitionSpec) activeAnimation.specProvider.invoke(animatable2.snapshot()));
            }
        }

        return animatableHolder;
    }
}

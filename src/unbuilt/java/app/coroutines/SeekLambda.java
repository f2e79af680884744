/*
 * A one-argument lambda whose kind picks the body. Kind 0 is a frame callback: it advances an
 * AnimatedValueState toward zero using its spec and last velocity, then passes the decrease to a
 * callback. Kind 1 draws a path with a brush, shifted horizontally by seeked. The three fields
 * change meaning with kind.
 */
package app.coroutines;

import animation.FloatVector;
import drawing.DrawScope;
import geometry.Offsets;
import graphics.Brush;
import graphics.Canvas;
import graphics.Path;
import handlers.RetryHandler;
import ktcore.Unit;
import ktfunctions.Callback;
import ktinternal.LambdaBase;
import layoutnodes.NodeDrawScope;
import app.ui.dispatch.MultiHandler;

public final class SeekLambda extends LambdaBase implements Callback {
    public final int kind;
    /**
     * AnimatedValueState for kind 0, Path for kind 1.
     */
    public final Object state;
    /**
     * The callback that receives the change for kind 0, the Brush for kind 1.
     */
    public final Object seeker;
    /**
     * Divisor of elapsed time in kind 0, horizontal translation in kind 1.
     */
    public final float seeked;

    public SeekLambda(AnimatedValueState animatedState, float f, Callback callback) {
        super(1);
        this.kind = 0;
        this.state = animatedState;
        this.seeked = f;
        this.seeker = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is a frame time. On the first frame, lastFrameTime still holds
                // Long.MIN_VALUE and is set to this time, so elapsed time starts at zero.
                long longValue = ((Number) obj).longValue();
                AnimatedValueState animatedState = (AnimatedValueState) this.state;
                if (animatedState.lastFrameTime == Long.MIN_VALUE) {
                    animatedState.lastFrameTime = longValue;
                }
                float f = animatedState.value;
                FloatVector startVector = new FloatVector(f);
                FloatVector target = AnimatedValueState.ZERO;
                float f2 = this.seeked;
                long playTime;
                // A seeked of 0 avoids division and uses the spec's full duration from the current
                // value to zero. Otherwise elapsed time is scaled, e.g. 16000000 elapsed with
                // seeked 2 gives 8000000.
                if (f2 == 0.0f) {
                    playTime = animatedState.spec.durationNanos(new FloatVector(f), target, animatedState.lastVelocity);
                } else {
                    double d = (longValue - animatedState.lastFrameTime) / f2;
                    // Only a NaN seeked can make d NaN here, and it is rejected.
                    if (!Double.isNaN(d)) {
                        playTime = Math.round(d);
                    } else {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                }
                // The start vector is the value before this frame and lastFrameTime advances
                // below, so each frame restarts the spec from the current value with the last
                // velocity.
                float frameValue = ((FloatVector) animatedState.spec.valueAt(playTime, startVector, target, animatedState.lastVelocity)).value;
                animatedState.lastVelocity = (FloatVector) animatedState.spec.velocityAt(playTime, startVector, target, animatedState.lastVelocity);
                animatedState.lastFrameTime = longValue;
                // The change is old minus new, so movement toward zero from a positive value is
                // reported as positive; it is boxed as a Float for the callback.
                float f3 = animatedState.value - frameValue;
                animatedState.value = frameValue;
                ((Callback) this.seeker).invoke(f3);
                return Unit.INSTANCE;
            default:
                NodeDrawScope nodeDrawScope = (NodeDrawScope) obj;
                nodeDrawScope.prepareDraw();
                float f4 = this.seeked;
                Path path = (Path) this.state;
                Brush brush = (Brush) this.seeker;
                DrawScope drawScope = nodeDrawScope.canvasScope;
                RetryHandler drawContext = drawScope.drawContext;
                // Size and canvas state are saved so the translation inside try is undone by the
                // finally block, even if drawPath throws.
                long size = drawContext.getSize();
                drawContext.getCanvas().save();
                try {
                    MultiHandler transform = (MultiHandler) drawContext.transform;
                    transform.translate(f4, 0.0f);
                    Canvas canvas = ((RetryHandler) transform.target).getCanvas();
                    // The transform is applied between a translate by the 0L offset and its
                    // inverse, so it acts about that offset.
                    canvas.translate(Offsets.getX(0L), Offsets.getY(0L));
                    canvas.applyTransform();
                    canvas.translate(-Offsets.getX(0L), -Offsets.getY(0L));
                    drawScope.drawPath(path, brush);
                } finally {
                    drawContext.getCanvas().restore();
                    drawContext.setSize(size);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1 constructor: captures the x shift, the path and the brush.
     */
    public SeekLambda(float f, Path path, Brush brush) {
        super(1);
        this.kind = 1;
        this.seeked = f;
        this.state = path;
        this.seeker = brush;
    }
}

/*
 * Physics-based spec in which a damped spring carries a value from its start to a target. The
 * shared SpringParams holds stiffness as naturalFrequency squared, the damping ratio and the
 * current target. Value and velocity each come from one simulate call, whose long result packs
 * both floats. getDurationNanos solves, first analytically and then by Newton steps, for the time
 * at which the motion settles within visibilityThreshold of the target.
 */
package animation;

import conversion.TwoWayConverter;
import tasks.TaskQueue;

public final class SpringSpec implements FiniteAnimationSpec {
    public final SpringParams springParams;
    public final float visibilityThreshold;

    public SpringSpec(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.visibilityThreshold = visibilityThreshold;
        // Defaults before validation are target 1.0, stiffness 50 (frequency √50) and damping 1.0.
        SpringParams springParams = new SpringParams();
        springParams.finalPosition = 1.0f;
        springParams.naturalFrequency = Math.sqrt(50.0f);
        this.springParams = springParams;
        springParams.dampingRatio = 1.0f;

        // A damping of zero is accepted here; getDurationNanos then reports a practically
        // unbounded duration.
        if (dampingRatio < 0.0f) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }

        springParams.dampingRatio = dampingRatio;
        springParams.initialized = false;
        // The check runs against the stiffness in place before the new one is applied.
        float currentStiffness = (float) (springParams.naturalFrequency * springParams.naturalFrequency);
        if (currentStiffness <= 0.0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }

        // Stiffness is kept only as its square root, so stiffness 400 is stored as
        // naturalFrequency 20.
        springParams.naturalFrequency = Math.sqrt(stiffness);
        springParams.initialized = false;
    }

    @Override
    public final VectorizedAnimation vectorize(TwoWayConverter twoWayConverter) {
        // The converter is not used; the TaskQueue is built around this spec alone.
        return new TaskQueue(this);
    }

    @Override
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringParams springParams = this.springParams;
        // Overwrites the target in the shared params, so each simulation uses the latest
        // targetValue passed in.
        springParams.finalPosition = targetValue;
        // simulate returns the value bits in the upper 32 bits and the velocity bits in the lower
        // 32; the shift keeps the value half.
        return Float.intBitsToFloat((int) (springParams.simulate(initialValue, initialVelocity, playTimeMillis) >> 32));
    }

    @Override
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        long playTimeMillis = playTimeNanos / 1000000;
        SpringParams springParams = this.springParams;
        springParams.finalPosition = targetValue;
        // Masking with 0xFFFFFFFF keeps the lower 32 bits, which hold the velocity half.
        return Float.intBitsToFloat((int) (springParams.simulate(initialValue, initialVelocity, playTimeMillis) & 4294967295L));
    }

    @Override
    public final long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        SpringParams springParams = this.springParams;
        double naturalFrequency = springParams.naturalFrequency;
        float stiffness = (float) (naturalFrequency * naturalFrequency);
        float dampingRatio = springParams.dampingRatio;
        float threshold = this.visibilityThreshold;
        // Dividing by the threshold rescales the motion so that the settling band becomes ±1. For
        // example, start 0, target 100 and threshold 0.01 give a displacement of -10000.
        float displacement = (initialValue - targetValue) / threshold;
        float velocity = initialVelocity / threshold;
        long durationMillis;
        if (dampingRatio == 0.0f) {
            // This equals Long.MAX_VALUE / 1,000,000, the largest millisecond count whose
            // nanosecond value still fits in a long; it stands for an undamped spring that never
            // settles.
            durationMillis = 9223372036854L;
        } else {
            double stiffnessValue = stiffness;
            double damping = dampingRatio;
            double startVelocity = velocity;
            double startDisplacement = displacement;
            // delta is the scaled band edge. Newton solves x(t) + delta = 0, so delta 1 looks for
            // x = -1 and its negation looks for x = +1.
            double delta = 1.0F;
            double coefficient = damping * 2.0 * Math.sqrt(stiffnessValue);
            // With c = 2ζ√k, the characteristic roots are (-c ± √(c² - 4k)) / 2. For example, ζ =
            // 1 makes c² equal 4k, so the discriminant is 0 and both roots are -√k.
            double discriminant = coefficient * coefficient - stiffnessValue * 4.0;
            double negatedCoefficient = -coefficient;
            // Roots of the characteristic equation of the spring.
            Complex firstRoot;
            if (discriminant < 0.0) {
                firstRoot = new Complex(0.0, Math.sqrt(Math.abs(discriminant)));
            } else {
                firstRoot = new Complex(Math.sqrt(discriminant), 0.0);
            }
            // firstRoot takes the + sign. For a negative discriminant its real part is -c/2 and
            // its imaginary part is half of √|disc|; secondRoot takes the - sign, so complex roots
            // come out as conjugates.
            firstRoot.real = (firstRoot.real + negatedCoefficient) * 0.5;
            firstRoot.imaginary *= 0.5;
            Complex secondRoot;
            if (discriminant < 0.0) {
                secondRoot = new Complex(0.0, Math.sqrt(Math.abs(discriminant)));
            } else {
                secondRoot = new Complex(Math.sqrt(discriminant), 0.0);
            }
            double secondReal = secondRoot.real;
            double zero = 0.0;
            double minusOne = -1;
            double secondImaginary = secondRoot.imaginary * minusOne;
            secondRoot.real = (secondReal * minusOne + negatedCoefficient) * 0.5;
            secondRoot.imaginary = secondImaginary * 0.5;
            if (startDisplacement == 0.0 && startVelocity == 0.0) {
                durationMillis = 0L;
            } else {
                // Negating the velocity along with the sign of the displacement mirrors the
                // motion, so the formulas below can assume a positive start displacement.
                if (startDisplacement < 0.0) {
                    startVelocity = -startVelocity;
                }
                double absDisplacement = Math.abs(startDisplacement);
                double time;
                if (damping > 1.0) {
                    // Overdamped: two distinct real roots.
                    double rootOne = firstRoot.real;
                    double rootTwo = secondRoot.real;
                    double rootDifference = rootOne - rootTwo;
                    // With x(t) = c1·e^(r1·t) + c2·e^(r2·t), the conditions x(0) = x0 and x'(0) =
                    // v0 give c2 = (r1·x0 - v0) / (r1 - r2) and c1 = x0 - c2.
                    double coefficientTwo = (rootOne * absDisplacement - startVelocity) / rootDifference;
                    double coefficientOne = absDisplacement - coefficientTwo;
                    // Each term alone reaches the band at ln|1/c|/r. The later of the two finite
                    // estimates becomes the first guess, and if the first estimate is NaN or
                    // infinite the second is used as it is.
                    time = Math.log(Math.abs(delta / coefficientOne)) / rootOne;
                    double timeTwo = Math.log(Math.abs(delta / coefficientTwo)) / rootTwo;
                    if (!Double.isInfinite(time) && !Double.isNaN(time)) {
                        if (!Double.isInfinite(timeTwo) && !Double.isNaN(timeTwo)) {
                            time = Math.max(time, timeTwo);
                        }
                    } else {
                        time = timeTwo;
                    }
                    double scaledOne = coefficientOne * rootOne;
                    // The time where x'(t) = 0, from c1·r1·e^(r1·t) = -c2·r2·e^(r2·t). A NaN or
                    // non-positive result means there is no turning point after the start.
                    double extremumTime = Math.log(scaledOne / (-coefficientTwo * rootTwo)) / (rootTwo - rootOne);
                    if (!Double.isNaN(extremumTime) && !(extremumTime <= 0.0)) {
                        if (extremumTime > 0.0) {
                            double firstTerm = Math.exp(rootOne * extremumTime) * coefficientOne;
                            // If x at the turning point is still above -1, the curve never reaches
                            // the lower edge, so the search switches to the upper edge x = +1.
                            if (-(Math.exp(extremumTime * rootTwo) * coefficientTwo + firstTerm) < delta) {
                                delta = -delta;
                                time = !(coefficientTwo > 0.0) || !(coefficientOne < 0.0) ? time : zero;
                            } else {
                                // Otherwise the guess becomes the inflection point, where
                                // c1·r1²·e^(r1·t) + c2·r2²·e^(r2·t) = 0.
                                time = Math.log(-(coefficientTwo * rootTwo * rootTwo) / (scaledOne * rootOne)) / rootDifference;
                            }
                        } else {
                            time = Math.log(-(coefficientTwo * rootTwo * rootTwo) / (scaledOne * rootOne)) / rootDifference;
                        }
                    } else {
                        delta = -delta;
                    }
                    double slopeOne = Math.exp(rootOne * time) * scaledOne;
                    double scaledTwo = coefficientTwo * rootTwo;
                    // Newton is skipped when the slope at the guess is below 0.0001 in magnitude,
                    // because dividing by it would throw the guess far away.
                    if (!(Math.abs(Math.exp(rootTwo * time) * scaledTwo + slopeOne) < 0.0001)) {
                        // Newton iterations towards the settling time.
                        int iteration = 0;
                        double change = Double.MAX_VALUE;
                        // Stops once a step moves the time by at most 0.001 s (1 ms), or after 100
                        // steps.
                        while (change > 0.001 && iteration < 100) {
                            iteration++;
                            double exponentOne = rootOne * time;
                            double termOne = Math.exp(exponentOne) * coefficientOne;
                            double exponentTwo = rootTwo * time;
                            double position = Math.exp(exponentTwo) * coefficientTwo + termOne + delta;
                            double derivativeOne = Math.exp(exponentOne) * scaledOne;
                            double nextTime = time - position / (Math.exp(exponentTwo) * scaledTwo + derivativeOne);
                            change = Math.abs(time - nextTime);
                            time = nextTime;
                        }
                    }
                } else if (damping < 1.0) {
                    // Underdamped: complex roots.
                    double rootReal = firstRoot.real;
                    // For x(t) = e^(rt)·(x0·cos ωt + c2·sin ωt), x'(0) = v0 gives c2 = (v0 -
                    // r·x0)/ω. The time when the envelope √(c2² + x0²)·e^(rt) falls to 1 is used
                    // directly, with no Newton steps. For example, ζ 0.5, stiffness 100, x0 100
                    // and v0 0 give r = -5, ω ≈ 8.66, c2 ≈ 57.7 and an envelope of ≈ 115.5, so t ≈
                    // ln(115.5)/5 ≈ 0.95 s.
                    double coefficientTwo = (startVelocity - rootReal * absDisplacement) / firstRoot.imaginary;
                    time = Math.log(delta / Math.sqrt(coefficientTwo * coefficientTwo + absDisplacement * absDisplacement)) / rootReal;
                } else {
                    // Critically damped: one repeated root.
                    double root = firstRoot.real;
                    double rootTimesDisplacement = root * absDisplacement;
                    // With x(t) = (x0 + c2·t)·e^(rt), the condition x'(0) = v0 gives c2 = v0 -
                    // r·x0.
                    double coefficientTwo = startVelocity - rootTimesDisplacement;
                    time = Math.log(Math.abs(delta / absDisplacement)) / root;
                    double guess;
                    double logBase = guess = Math.log(Math.abs(delta / coefficientTwo));
                    // Six fixed-point steps of g = ln|1/c2| - ln|g/r|, where g = r·t, approximate
                    // the time when the term c2·t·e^(rt) alone falls to 1.
                    for (int i = 0; i < 6; i++) {
                        guess = logBase - Math.log(Math.abs(guess / root));
                    }
                    double timeTwo = guess / root;
                    if (!Double.isInfinite(time) && !Double.isNaN(time)) {
                        if (!Double.isInfinite(timeTwo) && !Double.isNaN(timeTwo)) {
                            time = Math.max(time, timeTwo);
                        }
                    } else {
                        time = timeTwo;
                    }
                    // x'(t) = 0 at t = -(r·x0 + c2)/(r·c2), and extremumValue is x at that time.
                    double extremumTime = -(rootTimesDisplacement + coefficientTwo) / (root * coefficientTwo);
                    double extremumExponent = root * extremumTime;
                    double firstTerm = Math.exp(extremumExponent) * absDisplacement;
                    double extremumValue = Math.exp(extremumExponent) * (coefficientTwo * extremumTime) + firstTerm;
                    if (!Double.isNaN(extremumTime) && !(extremumTime <= 0.0)) {
                        if (extremumTime > 0.0 && -extremumValue < delta) {
                            delta = -delta;
                            time = coefficientTwo < 0.0 && absDisplacement > 0.0 ? 0.0 : time;
                        } else {
                            // Inflection guess: x''(t) = 0 gives t = -2/r - x0/c2.
                            time = -(2.0 / root) - absDisplacement / coefficientTwo;
                        }
                    } else {
                        delta = -delta;
                    }
                    int iteration = 0;
                    double change = Double.MAX_VALUE;
                    // The denominator is x'(t) = e^(rt)·((1 + rt)·c2 + r·x0). The same 1 ms or
                    // 100-step stopping rule applies.
                    while (change > 0.001 && iteration < 100) {
                        iteration++;
                        double exponent = root * time;
                        double nextTime = time
                                - (Math.exp(exponent) * (coefficientTwo * time + absDisplacement) + delta) / (Math.exp(exponent) * ((1 + exponent) * coefficientTwo + rootTimesDisplacement));
                        change = Math.abs(time - nextTime);
                        time = nextTime;
                    }
                }
                // Converts seconds to whole milliseconds by truncation; for example, 0.9497 s
                // becomes 949 ms and then 949,000,000 ns below.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000;
    }

    @Override
    public final float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        // A spring is taken to end at rest, whatever the inputs.
        return 0.0f;
    }
}

package org.quanqi.circularprogress;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int angleAnimationDurationMillis = 0x7f04003d;
        public static final int borderWidth = 0x7f040063;
        public static final int colorSequence = 0x7f0400f1;
        public static final int minSweepAngle = 0x7f04020c;
        public static final int sweepAnimationDurationMillis = 0x7f0403eb;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Indices into {@link #CircularProgressView}.
         */
        public static final int CircularProgressView_angleAnimationDurationMillis = 0;
        public static final int CircularProgressView_borderWidth = 1;
        public static final int CircularProgressView_colorSequence = 2;
        public static final int CircularProgressView_minSweepAngle = 3;
        public static final int CircularProgressView_sweepAnimationDurationMillis = 4;
        public static final int[] CircularProgressView = {
                org.quanqi.circularprogress.R.attr.angleAnimationDurationMillis,
                org.quanqi.circularprogress.R.attr.borderWidth,
                org.quanqi.circularprogress.R.attr.colorSequence,
                org.quanqi.circularprogress.R.attr.minSweepAngle,
                org.quanqi.circularprogress.R.attr.sweepAnimationDurationMillis
        };
    }

    public static final class integer {
        private integer() {
        }

        public static final int circular_default_angleAnimationDurationMillis = 0x7f0a0005;
        public static final int circular_default_miniSweepAngle = 0x7f0a0006;
        public static final int circular_default_sweepAnimationDuration = 0x7f0a0007;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int circular_default_border_width = 0x7f07005d;
    }

    public static final class color {
        private color() {
        }

        public static final int circular_blue = 0x7f06003a;
        public static final int circular_green = 0x7f06003b;
        public static final int circular_red = 0x7f06003c;
        public static final int circular_yellow = 0x7f06003d;
    }

    public static final class array {
        private array() {
        }

        public static final int circular_default_color_sequence = 0x7f030000;
    }

}

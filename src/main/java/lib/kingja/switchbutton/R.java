package lib.kingja.switchbutton;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int disableColor = 2130968931;
        public static final int selectedColor = 2130969487;
        public static final int selectedTab = 2130969488;
        public static final int strokeRadius = 2130969544;
        public static final int strokeWidth = 2130969545;
        public static final int switchTabs = 2130969562;
        public static final int textSize = 2130969634;
        public static final int typeface = 2130969740;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886134;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SwitchMultiButton_disableColor = 0;
        public static final int SwitchMultiButton_selectedColor = 1;
        public static final int SwitchMultiButton_selectedTab = 2;
        public static final int SwitchMultiButton_strokeRadius = 3;
        public static final int SwitchMultiButton_strokeWidth = 4;
        public static final int SwitchMultiButton_switchTabs = 5;
        public static final int SwitchMultiButton_textSize = 6;
        public static final int SwitchMultiButton_typeface = 7;
        public static final int[] SwitchMultiButton = new int[]{
                2130968931, 2130969487, 2130969488, 2130969544,
                2130969545, 2130969562, 2130969634, 2130969740
        };

        private styleable() {
        }
    }
}

// Stand-in for CountdownView's DynamicConfig (cn.iwgang.countdownview, not served): display settings
// applied to a CountdownView at run time with dynamicShow. Unset values keep the view's own.
package cn.iwgang.countdownview;

public class DynamicConfig {
    Boolean showHour;
    Boolean showMinute;
    Boolean showSecond;
    Boolean showMillisecond;
    Boolean timeTextBold;
    Boolean convertDaysToHours;
    Integer suffixGravity;
    String suffixHour;
    String suffixMinute;
    String suffixSecond;
    Integer suffixTextColor;
    Integer timeTextColor;

    private DynamicConfig() {
    }

    public static class Builder {
        private final DynamicConfig mConfig = new DynamicConfig();

        public Builder setShowHour(Boolean show) {
            mConfig.showHour = show;
            return this;
        }

        public Builder setShowMinute(Boolean show) {
            mConfig.showMinute = show;
            return this;
        }

        public Builder setShowSecond(Boolean show) {
            mConfig.showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(Boolean show) {
            mConfig.showMillisecond = show;
            return this;
        }

        public Builder setTimeTextBold(boolean bold) {
            mConfig.timeTextBold = bold;
            return this;
        }

        public Builder setConvertDaysToHours(boolean convert) {
            mConfig.convertDaysToHours = convert;
            return this;
        }

        /** 0 top, 1 centre, 2 bottom: where suffixes sit against the time digits. */
        public Builder setSuffixGravity(int gravity) {
            mConfig.suffixGravity = gravity;
            return this;
        }

        public Builder setSuffixHour(String suffix) {
            mConfig.suffixHour = suffix;
            return this;
        }

        public Builder setSuffixMinute(String suffix) {
            mConfig.suffixMinute = suffix;
            return this;
        }

        public Builder setSuffixSecond(String suffix) {
            mConfig.suffixSecond = suffix;
            return this;
        }

        public Builder setSuffixTextColor(int color) {
            mConfig.suffixTextColor = color;
            return this;
        }

        public Builder setTimeTextColor(int color) {
            mConfig.timeTextColor = color;
            return this;
        }

        public DynamicConfig build() {
            return mConfig;
        }
    }
}

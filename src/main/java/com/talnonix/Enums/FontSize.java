/*
 * Offers six font size choices, each a fixed offset from the height of the SWT system font, paired
 * with a percentage label that fromDisplayName maps back to a constant. getHeight reads the system
 * font through Display.getDefault() on every call rather than caching it.
 */
package com.talnonix.Enums;

import org.eclipse.swt.widgets.Display;

public enum FontSize {
    SIZE_200 {
        @Override
        public int getHeight() {
            // Only the first FontData entry of the system font is used. For a system height of 9,
            // SIZE_200 gives 12, SIZE_150 gives 11 and SIZE_125 gives 10.
            int defaultHeight = Display.getDefault().getSystemFont().getFontData()[0].getHeight();
            return defaultHeight + 3;
        }
        @Override
        public String getDisplayName() {
            return "200%";
        }
    },
    SIZE_150 {
        @Override
        public int getHeight() {
            int defaultHeight = Display.getDefault().getSystemFont().getFontData()[0].getHeight();
            return defaultHeight + 2;
        }
        @Override
        public String getDisplayName() {
            return "150%";
        }
    },
    SIZE_125 {
        @Override
        public int getHeight() {
            int defaultHeight = Display.getDefault().getSystemFont().getFontData()[0].getHeight();
            return defaultHeight + 1;
        }
        @Override
        public String getDisplayName() {
            return "125%";
        }
    },
    SIZE_100 {
        @Override
        public int getHeight() {
            // The base height is returned unchanged; the other constants add an offset from +3 to
            // -2 to it.
            return Display.getDefault().getSystemFont().getFontData()[0].getHeight();
        }
        @Override
        public String getDisplayName() {
            return "100%";
        }
    },
    SIZE_75 {
        @Override
        public int getHeight() {
            int defaultHeight = Display.getDefault().getSystemFont().getFontData()[0].getHeight();
            // For a system height of 9, SIZE_75 gives 8 and SIZE_50 gives 7.
            return defaultHeight -1;
        }
        @Override
        public String getDisplayName() {
            return "75%";
        }
    },
    SIZE_50 {
        @Override
        public int getHeight() {
            int defaultHeight = Display.getDefault().getSystemFont().getFontData()[0].getHeight();
            return defaultHeight - 2;
        }
        @Override
        public String getDisplayName() {
            return "50%";
        }
    };
    public abstract int getHeight();
    public abstract String getDisplayName();

    /**
     * Scans the constants in declaration order and compares labels with equals, so the match is
     * exact and case-sensitive. A null or unmatched label, such as 110%, reaches the
     * IllegalArgumentException.
     */
    public static FontSize fromDisplayName(String displayName) {
        for (FontSize size : values()) {
            if (size.getDisplayName().equals(displayName)) {
                return size;
            }
        }
        throw new IllegalArgumentException("No enum constant with display name: " + displayName);
    }
}

package com.dalnefen.smart.clock;

public final class R {

    public static final class raw {
        public static final int us_fem_0 = 0x7f040000;
        public static final int us_fem_1 = 0x7f040001;
        public static final int us_fem_10 = 0x7f040002;
        public static final int us_fem_11 = 0x7f040003;
        public static final int us_fem_12 = 0x7f040004;
        public static final int us_fem_13 = 0x7f040005;
        public static final int us_fem_14 = 0x7f040006;
        public static final int us_fem_15 = 0x7f040007;
        public static final int us_fem_16 = 0x7f040008;
        public static final int us_fem_17 = 0x7f040009;
        public static final int us_fem_18 = 0x7f04000a;
        public static final int us_fem_19 = 0x7f04000b;
        public static final int us_fem_2 = 0x7f04000c;
        public static final int us_fem_20 = 0x7f04000d;
        public static final int us_fem_3 = 0x7f04000e;
        public static final int us_fem_30 = 0x7f04000f;
        public static final int us_fem_4 = 0x7f040010;
        public static final int us_fem_40 = 0x7f040011;
        public static final int us_fem_5 = 0x7f040012;
        public static final int us_fem_50 = 0x7f040013;
        public static final int us_fem_6 = 0x7f040014;
        public static final int us_fem_7 = 0x7f040015;
        public static final int us_fem_8 = 0x7f040016;
        public static final int us_fem_9 = 0x7f040017;
        public static final int us_fem_am = 0x7f040018;
        public static final int us_fem_intro = 0x7f040019;
        public static final int us_fem_oclock = 0x7f04001a;
        public static final int us_fem_pm = 0x7f04001b;
    }
}

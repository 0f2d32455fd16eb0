package cc.cloudist.acplibrary;

/** Stand-in for ACProgressLite's ACProgressConstant: the spinning direction of a flower dialog. */
public class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 100;
}

package androidx.coordinatorlayout;

@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int coordinatorLayoutStyle=0x7f040150;

    public static int keylines=0x7f040271;

    public static int layout_anchor=0x7f04027e;

    public static int layout_anchorGravity=0x7f04027f;

    public static int layout_behavior=0x7f040280;

    public static int layout_dodgeInsetEdges=0x7f0402b1;

    public static int layout_insetEdge=0x7f0402bb;

    public static int layout_keyline=0x7f0402bc;

    public static int statusBarBackground=0x7f040425;
  }

  public static final class id {
    private id() {}

    public static int bottom=0x7f0a0065;

    public static int end=0x7f0a00dc;

    public static int left=0x7f0a0132;

    public static int none=0x7f0a0197;

    public static int right=0x7f0a01d1;

    public static int start=0x7f0a0210;

    public static int top=0x7f0a0250;
  }

  public static final class style {
    private style() {}

    public static int Widget_Support_CoordinatorLayout=0x7f14046e;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CoordinatorLayout={
      0x7f040271, 0x7f040425
    };

    public static int CoordinatorLayout_keylines=0;

    public static int CoordinatorLayout_statusBarBackground=1;

    public static int[] CoordinatorLayout_Layout={
      0x010100b3, 0x7f04027e, 0x7f04027f, 0x7f040280,
      0x7f0402b1, 0x7f0402bb, 0x7f0402bc
    };

    public static int CoordinatorLayout_Layout_android_layout_gravity=0;

    public static int CoordinatorLayout_Layout_layout_anchor=1;

    public static int CoordinatorLayout_Layout_layout_anchorGravity=2;

    public static int CoordinatorLayout_Layout_layout_behavior=3;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;

    public static int CoordinatorLayout_Layout_layout_insetEdge=5;

    public static int CoordinatorLayout_Layout_layout_keyline=6;
  }
}

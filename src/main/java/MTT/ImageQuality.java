/*
 * Defines a fixed set of five quality constants, each built from an int code between 0 and 4 and a
 * label. The private constructor registers each constant in the static __values array at its code,
 * and toString returns the label.
 */
package MTT;

public final class ImageQuality{

private static ImageQuality[] __values = new ImageQuality[5];

public final static ImageQuality NONE = new ImageQuality(0, "QUALITY_NONE");

/**
 * 微缩类的质量
 */
public final static ImageQuality MINI = new ImageQuality(1, "QUALITY_MINI");

/**
 * 低质量
 */
public final static ImageQuality LOW = new ImageQuality(2, "QUALITY_LOW");

/**
 * 标准质量
 */
public final static ImageQuality STANDARD = new ImageQuality(3, "QUALITY_STANDARD");

/**
 * 高质量
 */
public final static ImageQuality HIGH = new ImageQuality(4, "QUALITY_HIGH");


private String __name = "";
private int __value;
private ImageQuality(int value, String name)
{
    __value = value;
    __name = name;
    // This works because __values is declared above the constants and is therefore initialized
    // first. A code of 5 or more would throw ArrayIndexOutOfBoundsException during class
    // initialization.
    __values[value] = this;
}

public String toString() { return __name; }
}

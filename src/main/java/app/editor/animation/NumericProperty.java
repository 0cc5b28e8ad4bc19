package app.editor.animation;

import android.util.Property;

public abstract class NumericProperty extends Property {
    public final int type;

    // 생성자
    public NumericProperty(String name, int type) {
        // Type 1 declares Integer values; any other type declares Float.
        super(type == 1 ? Integer.class : Float.class, name);
        this.type = type;
    }

    // Integer 값을 설정하는 추상 메서드
    public abstract void setIntValue(int value, Object object);

    // Float 값을 설정하는 추상 메서드
    public abstract void setFloatValue(Object object, float value);

    @Override
    public final void set(Object object, Object value) {
        // Only type 1 goes to setIntValue; every other type goes to setFloatValue, as the
        // constructor declares. The value must be boxed to match, or the cast throws.
        switch (type) {
            case 1: {
                setIntValue((Integer) value, object);
                break;
            }
            default: {
                setFloatValue(object, (Float) value);
                break;
            }
        }
    }
}

/*
 * Wraps the fill-type strings "solid", "gradient", "gradientRadial", "tile", "pattern" and "frame"
 * as an XMLBeans string type with an int code for each. The interface exposes the schema type and
 * one constant per value. The nested table is the single source of instances, so a value read
 * through getEnumValue can be matched by identity against SOLID, FRAME and the rest, or by its int
 * code.
 */
package drawing.shape.props;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.SimpleTypeFactory;

// Fill type values
public interface FillType extends XmlString {
    int INT_SOLID = 1;
    /**
     * The code name does not follow the string: "gradientRadial" carries INT_RADIAL_GRADIENT,
     * which is 3.
     */
    int INT_RADIAL_GRADIENT = 3;
    int INT_FRAME = 6;
    int INT_TILE = 4;
    int INT_PATTERN = 5;
    int INT_GRADIENT = 2;
    /**
     * Fields initialize top to bottom, so this factory is built before SCHEMA_TYPE asks it for the
     * type.
     */
    SimpleTypeFactory<FillType> TYPE_FACTORY = new SimpleTypeFactory<>(TypeSystemHolder.typeSystem, "stfilltype382btype");
    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();
    FillTypeEnum SOLID = FillTypeEnum.fromString("solid");
    FillTypeEnum GRADIENT = FillTypeEnum.fromString("gradient");
    FillTypeEnum GRADIENT_RADIAL = FillTypeEnum.fromString("gradientRadial");
    FillTypeEnum TILE = FillTypeEnum.fromString("tile");
    FillTypeEnum PATTERN = FillTypeEnum.fromString("pattern");
    FillTypeEnum FRAME = FillTypeEnum.fromString("frame");
    StringEnumAbstractBase getEnumValue();
    void setEnumValue(StringEnumAbstractBase value);

    final class FillTypeEnum extends StringEnumAbstractBase {
        static final int INT_SOLID = 1;
        static final int INT_TILE = 4;
        static final int INT_PATTERN = 5;
        static final int INT_RADIAL_GRADIENT = 3;
        static final int INT_GRADIENT = 2;
        static final int INT_FRAME = 6;
        private static final long serialVersionUID = 1L;
        /**
         * The strings are case-specific schema values, so fromString must receive "gradientRadial"
         * exactly as written here to find the code 3 entry.
         */
        public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new FillTypeEnum[]{new FillTypeEnum("solid", INT_SOLID), new FillTypeEnum("gradient", INT_GRADIENT), new FillTypeEnum("gradientRadial", INT_RADIAL_GRADIENT), new FillTypeEnum("tile", INT_TILE), new FillTypeEnum("pattern", INT_PATTERN), new FillTypeEnum("frame", INT_FRAME)});

        private FillTypeEnum(String s, int i) {
            super(s, i);
        }

        public static FillTypeEnum fromString(String s) {
            return (FillTypeEnum)TABLE.forString(s);
        }

        public static FillTypeEnum fromInt(int i) {
            return (FillTypeEnum)TABLE.forInt(i);
        }

        // Resolves to the shared table instance after deserialization
        private Object readResolve() {
            // Replaces a deserialized copy with the table's instance, so comparisons against
            // constants such as PATTERN keep working.
            return fromInt(this.intValue());
        }
    }
}

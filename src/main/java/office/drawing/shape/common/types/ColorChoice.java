/*
 * Declares an XML string simple type whose values are six screen sizes written as width,height.
 * ColorChoiceEnum ties each text to a fixed int code through a single shared table.
 */
package office.drawing.shape.common.types;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;

// Target screen size values ("width,height")
public interface ColorChoice extends XmlString {

    /**
     * Each value exists once, as an instance inside TABLE, and both lookups return that shared
     * instance.
     */
    final class ColorChoiceEnum extends StringEnumAbstractBase {
        private static final long serialVersionUID = 1L;
        /**
         * Codes follow TABLE order from "544,376" 1 to "1152,862" 6.
         */
        public static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(new ColorChoiceEnum[]{new ColorChoiceEnum("544,376", 1), new ColorChoiceEnum("640,480", 2), new ColorChoiceEnum("720,512", 3), new ColorChoiceEnum("800,600", 4), new ColorChoiceEnum("1024,768", 5), new ColorChoiceEnum("1152,862", 6)});

        private ColorChoiceEnum(String s, int i) {
            super(s, i);
        }

        public static ColorChoiceEnum fromString(String s) {
            // Matches the exact text with a comma separator, so "800,600" gives the entry with
            // code 4.
            return (ColorChoiceEnum) TABLE.forString(s);
        }

        public static ColorChoiceEnum fromInt(int i) {
            // The reverse mapping: fromInt(6) gives the "1152,862" entry.
            return (ColorChoiceEnum) TABLE.forInt(i);
        }

        // Resolves to the shared table instance after deserialization
        private Object readResolve() {
            return fromInt(this.intValue());
        }
    }
}

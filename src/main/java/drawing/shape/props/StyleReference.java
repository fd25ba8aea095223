/*
 * Declares the XMLBeans accessors of a background element: a style label, an id, a color, fill
 * properties, a shape flag, and several render-mode and line settings. Optional parts are checked
 * with the isSet methods and removed with the unset methods. The schema type is resolved from the
 * shared type system through TYPE_FACTORY.
 */
package drawing.shape.props;

import office.drawing.shape.common.types.ColorChoice;
import office.drawing.shape.common.types.RenderMode;
import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.schema.DocumentFactory;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STColorType;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalse;

// Background element bean
public interface StyleReference extends XmlObject {



    /**
     * SCHEMA_TYPE reads this factory, so the factory must stay declared above it.
     */
    DocumentFactory<StyleReference> TYPE_FACTORY = new DocumentFactory<>(TypeSystemHolder.typeSystem, "ctbackgroundd4ectype");
    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();
    String getStyleLabel();
    void setStyleLabel(String s);
    void setColor(STColorType color);
    void setFill(FillProperties fill);
    /**
     * Reports whether the optional color is present, and unsetColor removes it.
     */
    boolean isSetColor();
    ColorChoice.ColorChoiceEnum getColorChoice();
    boolean isSetShape();
    void setPathHandles(RenderMode r);
    void unsetFillProperties();
    void unsetShape();
    RenderMode.RenderModeEnum getLineJoin();
    void setLineJoin(RenderMode.RenderModeEnum e);
    void setPathList(RenderMode r);
    void setShape(STTrueFalse b);
    RenderMode getPathList();
    void setLineJoinType(RenderMode.RenderModeEnum e);
    void setPathRef(RenderMode r);
    void unsetLine();
    ColorChoice getLineColor();
    STColorType getColor();
    void setShapeEnum(STTrueFalse.Enum e);
    RenderMode.RenderModeEnum getLineStyle();
    boolean isSetLine();
    /**
     * By XMLBeans convention, this creates and attaches a new fill and returns it for the caller
     * to populate, while setFill takes an existing FillProperties.
     */
    FillProperties addNewFill();
    void unsetColor();
    FillProperties getFill();
    String getId();
    void unsetStyle();
    RenderMode getShapeRef();
    boolean isSetFill();
    boolean isSetId();
    RenderMode getPathRef();
    void setLineColor(ColorChoice.ColorChoiceEnum colorChoice);
    /**
     * This takes the ColorChoice wrapper object, whereas setLineColor takes only its enum value.
     */
    void xsetLineColor(ColorChoice colorChoice);
    void unsetShapeRef();
    RenderMode.RenderModeEnum getLineJoinType();
    boolean isSetStyle();
    void setLineStyle(RenderMode.RenderModeEnum e);
    boolean isSetArrow();
    boolean isSetTextBox();
    STTrueFalse getLineWidth();
    STTrueFalse.Enum getShapeEnum();
    /**
     * This works on the typed XmlString form of the same id that getId and setId handle as a plain
     * String.
     */
    XmlString xgetId();
    void setId(String id);
    void xsetId(XmlString id);
    void unsetFill();
    void unsetId();
}

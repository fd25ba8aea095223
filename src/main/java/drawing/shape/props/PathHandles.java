/*
 * Declares the XMLBeans accessors for a repeated ShapeHandle child, read as an array, as a List,
 * or one item by index, with sizeOfHandleArray giving the count.
 */
package drawing.shape.props;

import java.util.List;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

// Collection of shape handles
public interface PathHandles extends XmlObject {
    DocumentFactory<PathHandles> TYPE_FACTORY = new DocumentFactory<>(TypeSystemHolder.typeSystem, "cthandles5c1ftype");

    SchemaType SCHEMA_TYPE = TYPE_FACTORY.getType();

    ShapeHandle[] getHandleArray();
    /**
     * Valid indexes run from 0 to sizeOfHandleArray() minus one.
     */
    ShapeHandle getHandle(int index);
    void setHandleArray(ShapeHandle[] handles);
    /**
     * By XMLBeans convention, this adds a new empty handle and returns it so the caller can fill
     * it.
     */
    ShapeHandle addNewH();
    void setHandle(int index, ShapeHandle handle);

    ShapeHandle removeHandle(int index);

    List<ShapeHandle> getHandleList();

    int sizeOfHandleArray();

    void removeHandleAt(int index);
}

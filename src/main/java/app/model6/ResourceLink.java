/*
 * Holds an id, a url and a ResourceType for one linked resource. create and copySelf each build a
 * new instance with the same three fields, written out separately rather than one calling the
 * other.
 */
package app.model6;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.order.ResourceType;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Model class representing ResourceLink data.
 */
public final class ResourceLink extends DeepCopyable implements Serializable {
    private long id;
    private ResourceType type;
    private String url;

    public final ResourceType getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void resetType() {
        // Ignores any earlier value and sets INSTITUTION.
        type = ResourceType.INSTITUTION;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final Object create() {
        ResourceLink dst = new ResourceLink();
        dst.id = id;
        dst.url = url;
        dst.type = type;
        return dst;
    }

    public final long getId() {
        return id;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        // Repeats create field by field; a field added to the class must be copied in both
        // methods.
        ResourceLink link = new ResourceLink();
        link.id = id;
        link.url = url;
        link.type = type;
        return link;
    }
}

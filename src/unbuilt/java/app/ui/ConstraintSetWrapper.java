/*
 * Holds two ints and a payload whose kind depends on the constructor used: resource-reading,
 * delegating, flag-masking, a 256-slot array or a string. In the delegating form, a and b forward
 * to the delegate and pass the result on to h0.n1_2 only when the offset is in range.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintSetWrapper implements q2.t_2 {
    public int first;

    public int second;

    public final Object payload;

    public ConstraintSetWrapper(Context context, XmlResourceParser xmlResourceParser) {
        this.payload = new ArrayList();
        this.second = -1;
        // Attribute index 0 sets first and index 1 sets second; each read defaults to the current
        // value, so first stays 0 and second stays -1 when absent.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), n3.p_2.h);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.first = typedArrayObtainStyledAttributes.getResourceId(index, this.first);
            } else if (index == 1) {
                int resourceId = typedArrayObtainStyledAttributes.getResourceId(index, this.second);
                this.second = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                // When the second id names a layout resource, that layout is inflated as a
                // ConstraintLayout right away during construction.
                if ("layout".equals(resourceTypeName)) {
                    new n3.m_2().b((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            }
        }
        // The typed array is recycled after reading, as Android requires.
        typedArrayObtainStyledAttributes.recycle();
    }

    @Override
    public int a(int offset) {
        int result = ((q2.t_2) this.payload).a(offset);
        // Offsets from 0 to second inclusive trigger the extra call; the delegate's result is
        // returned either way.
        if (offset >= 0 && offset <= this.second) {
            h0.n1_2.c(result, this.first, offset);
        }
        return result;
    }

    @Override
    public int b(int offset) {
        int result = ((q2.t_2) this.payload).b(offset);
        // Here the bound is first, mirroring a, which uses second.
        if (offset >= 0 && offset <= this.first) {
            h0.n1_2.b(result, this.second, offset);
        }
        return result;
    }

    public ConstraintSetWrapper(q2.t_2 delegate, int first, int second) {
        this.payload = delegate;
        this.first = first;
        this.second = second;
    }

    public ConstraintSetWrapper(int first, int flags) {
        this.payload = null;
        this.first = first;
        int masked = flags & 7;
        // Only the low three bits of flags are kept, with 0 turned into 8: flags 0x0B gives 3,
        // flags 0x08 gives 8.
        this.second = masked == 0 ? 8 : masked;
    }

    public ConstraintSetWrapper() {
        this.payload = new ConstraintSetWrapper[256];
        this.first = 0;
        this.second = 0;
    }

    public ConstraintSetWrapper(int first, String str, int second) {
        this.first = first;
        this.payload = str;
        this.second = second;
    }
}

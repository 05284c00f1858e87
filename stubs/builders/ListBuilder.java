// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the list builder's build step.
package builders;

import collection.ElementBuilder;

public class ListBuilder {
    public static Object build(ElementBuilder elements) {
        throw new UnsupportedOperationException();
    }
}

// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a list builder of the collections library.
package collection;

public class ElementBuilder {
    public void add(int element) {
        throw new UnsupportedOperationException();
    }
}

// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's box element.
package nodes;

import java.util.ArrayList;
import java.util.List;

import modifiers.Chain;

public class Container extends Chain {
    public List children = new ArrayList();
}

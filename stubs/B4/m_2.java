// Stand-in for a Flutter plugin class that MainActivity removes after plugin registration.
package B4;

public class m_2 {
}

// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a SQLite statement of the storage library.
package sql;

public interface Statement {
    boolean step();

    long getLong(int column);
}

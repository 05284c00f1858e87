// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a camera library's result holder.
package app.bridge;

public class ResultState {
    public boolean failed;
    public Throwable error;
}

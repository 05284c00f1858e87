// Stand-in for Play services' PendingResultUtil.toTask glue: a call's success sets the task source's result (through
// the converter), any other status sets an ApiException.
package status;

public class StatusListener {
    private final tasks.TaskSource source;
    private final holders.ResultHolder converter;

    public StatusListener(wear.PendingCall call, tasks.TaskSource source, holders.ResultHolder converter) {
        this.source = source;
        this.converter = converter;
    }

    public void onComplete(int status, Object result) {
        if (status == 0) {
            source.setResult(converter.convert(result));
        } else {
            source.setException(new tasks.ApiException(status));
        }
    }
}

// Stand-in for Play services' PendingResultUtil.ResultConverter: passes a call's result on unchanged.
package holders;

public class ResultHolder {
    public Object convert(Object result) {
        return result;
    }
}

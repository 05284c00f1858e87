// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' IAccountAccessor stub constant.
package account;

public class ServiceConstants {
    public static int stubCode;
}

// Stand-in for the Tongdun SDK's FMException (cn.tongdun.android.shell.exception): the checked
// exception FMAgent.init throws when it cannot start.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {

    public FMException(String message) {
        super(message);
    }
}

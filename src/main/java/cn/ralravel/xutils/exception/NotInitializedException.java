/*
 * Unchecked exception that ContextUtil throws, carrying its class name, before init.
 */
package cn.ralravel.xutils.exception;

public class NotInitializedException extends RuntimeException{

    public NotInitializedException(String detailMessage) {
        super(detailMessage);
    }
}

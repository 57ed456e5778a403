/*
 * Single no-argument completion hook that may throw any checked exception.
 */
package uy.com.galvitro.eal.interpreter;

public interface ICallbackChainListener {
    void finish() throws Exception;
}

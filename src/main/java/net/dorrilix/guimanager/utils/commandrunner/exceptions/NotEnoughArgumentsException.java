/*
 * Unchecked exception that carries only a message string and adds no extra state.
 */
package net.dorrilix.guimanager.utils.commandrunner.exceptions;

import javax.annotation.Nonnull;

public final class NotEnoughArgumentsException extends RuntimeException {
    public NotEnoughArgumentsException(@Nonnull String msg) {
        super(msg);
    }
}

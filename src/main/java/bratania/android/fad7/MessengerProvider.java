package bratania.android.fad7;

import android.os.Messenger;

import bratania.android.underdogs.Nullable;

/**
 * Gives the {@link Messenger} that receives the messages of a sender.
 *
 * @param <T> the type of the sender.
 */
public interface MessengerProvider<T> {

    /**
     * @param sender the sender.
     * @return the messenger for the sender, or {@code null} to receive nothing from it.
     */
    @Nullable
    Messenger getMessenger(T sender);
}

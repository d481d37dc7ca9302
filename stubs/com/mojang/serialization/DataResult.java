// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> next) {
        return error == null ? next.apply(result) : error(error);
    }

    public Optional<R> result() {
        return Optional.ofNullable(result);
    }

    /**
     * An error here never keeps a partial value, so this is empty after any error, whereas
     * DataFixerUpper can return one.
     */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return result();
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> onError) throws E {
        if (error != null) throw onError.apply(error);
        return result;
    }
}

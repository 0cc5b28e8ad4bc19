/*
 * Keeps the state of one ImageDecoderFetcher.fetch call between resumptions. On each resume it
 * saves the incoming result, sets the sign bit of label and calls the owner's fetch again, passing
 * itself.
 */
package app.source;

/**
 * Continuation state of a suspended {@link ImageDecoderFetcher#fetch} call.
 */
public final class ContinuationState extends ug.c_2 {
    public ImageDecoderFetcher first;
    public Vg.i_2 source;
    public Object result;
    public int label;
    public final ImageDecoderFetcher owner;

    public ContinuationState(ImageDecoderFetcher fetcher, ug.c_2 completion) {
        super(completion);
        this.owner = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}

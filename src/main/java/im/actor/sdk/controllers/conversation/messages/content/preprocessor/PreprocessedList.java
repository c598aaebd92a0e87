package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

/**
 * Prepared data of a whole chat list, by position.
 */
public class PreprocessedList {

    private final PreprocessedData[] preprocessedData;

    public PreprocessedList(PreprocessedData[] preprocessedData) {
        this.preprocessedData = preprocessedData;
    }

    public PreprocessedData[] getPreprocessedData() {
        return preprocessedData;
    }
}

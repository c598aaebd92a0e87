/*
 * Exposes one peer's tags, categories and sources as three observable lists, each value model
 * named with its kind and the peer id. Every setter replaces a whole list through forceChange, and
 * the getters hand out the models themselves for subscribers.
 */
package im.actor.core.modules.finance.view.entity;

import im.actor.core.entity.Peer;
import im.actor.runtime.mvvm.ValueModel;

import java.util.List;

public class SettingsVM {

    private Peer peer;
    private ValueModel<List<TagVM>> tags;
    private ValueModel<List<CategoryVM>> cats;
    private ValueModel<List<SourceVM>> sources;

    /**
     * peer must be non-null, because its id names all three models.
     */
    public SettingsVM(Peer peer, List<TagVM> tags, List<CategoryVM> cats, List<SourceVM> sources) {
        this.peer = peer;
        this.tags = new ValueModel<>("SettingsVM.tags." + peer.getPeerId(), tags);
        this.cats = new ValueModel<>("SettingsVM.cats." + peer.getPeerId(), cats);
        this.sources = new ValueModel<>("SettingsVM.sources." + peer.getPeerId(), sources);
    }

    public void setTags(List<TagVM> tags) {
        this.tags.forceChange(tags);
    }

    public ValueModel<List<TagVM>> getTags() {
        return tags;
    }

    public void setCategories(List<CategoryVM> cats) {
        this.cats.forceChange(cats);
    }

    public ValueModel<List<CategoryVM>> getCategories() {
        return cats;
    }

    public void setSources(List<SourceVM> sources) {
        this.sources.forceChange(sources);
    }

    public ValueModel<List<SourceVM>> getSources() {
        return sources;
    }

    public Peer getPeer() {
        return peer;
    }
}

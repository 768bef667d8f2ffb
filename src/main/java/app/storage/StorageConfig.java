/*
 * Groups the cache directory, the entry, index and metadata stores, and the eviction policy into
 * one holder with final fields, so they travel together. The constructor stores each argument as
 * given, without null checks.
 */
package app.storage;

import java.io.File;

import app.storage.eviction.EvictionPolicy;
import app.storage.metadata.MetadataStore;
import app.storage.store.EntryStore;
import app.storage.store.IndexStore;

public class StorageConfig {

    public final IndexStore     indexStore;
    public final EntryStore     entryStore;
    public final File           cacheDir;
    public final EvictionPolicy evictionPolicy;
    public final MetadataStore  metadataStore;

    /**
     * The parameter order differs from the field order: entryStore comes before indexStore.
     */
    public StorageConfig(File cacheDir, EntryStore entryStore, IndexStore indexStore, EvictionPolicy evictionPolicy, MetadataStore metadataStore) {
        this.cacheDir = cacheDir;
        this.entryStore = entryStore;
        this.evictionPolicy = evictionPolicy;
        this.indexStore = indexStore;
        this.metadataStore = metadataStore;
    }
}

/*
 * Keeps painted shulker designs for the current account in a JSON file under the Fabric config
 * directory and returns them by world and position. Each design sits under a key made of the world
 * prefix, a hash of the player's identity and the position's long value. Its metadata records the
 * color, a hash of the surrounding blocks, a per-world-instance session id and the owner hash.
 * Breaking a painted shulker queues its pattern as a pending transfer, which restoreTransfer hands
 * to a new placement or restoreRejectedBreak puts back at its source. Every change is saved at
 * once, and the in-memory state is rolled back if saving fails.
 */
package com.obvidex.minecraftqol.paintshulker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1767;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7923;

public final class PaintDesignRepository {
    /**
     * Written as the file's format property on each save.
     */
    private static final int FORMAT_VERSION = 5;
    /**
     * Smallest gap, on the larger of the X and Z axes, that isFarRelocation accepts between a
     * saved design and a new position; for example, a source at X 0 with a destination at X 127
     * does not qualify, but X 128 does.
     */
    private static final int RELOCATION_MIN_HORIZONTAL_DISTANCE = 128;
    /**
     * A pending transfer must be at least this old before restoreRejectedBreak returns it to its
     * source; a transfer queued at time T can come back from T + 2000 ms onward.
     */
    private static final long REJECTED_BREAK_RECOVERY_DELAY_MILLIS = 2000L;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final PaintDesignRepository INSTANCE = new PaintDesignRepository();

    /**
     * Pattern per design key; save writes metadata only for keys that also appear here.
     */
    private final Map<String, PaintPattern> designs = new HashMap<>();
    /**
     * Metadata per design key; findCompatible and tryRestoreRelocatedDesign reject any design
     * whose entry here is missing.
     */
    private final Map<String, DesignMetadata> metadata = new HashMap<>();
    /**
     * Held weakly, so a world left behind is freed. Worlds keep Object's equals, so a new world
     * instance gets a new session id and an empty attempt set.
     */
    private final Map<class_638, String> worldSessions = new WeakHashMap<>();
    /**
     * Per world, the positions that find has already tried to relocate into, so each position runs
     * tryRestoreRelocatedDesign through find at most once per world instance.
     */
    private final Map<class_638, Set<Long>> automaticRelocationAttempts = new WeakHashMap<>();
    /**
     * Broken designs waiting for a new placement, oldest first; queueTransfer and load both cap it
     * at 64 entries.
     */
    private final Deque<PendingTransfer> pendingTransfers = new ArrayDeque<>();
    private final Path storagePath = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("paint_shulker-designs.json");
    /**
     * Set before load runs, so load happens at most once even if it fails.
     */
    private boolean initialized;
    /**
     * Last identity string seen by ownerKey; cachedOwnerKey holds its hash, so the hash is
     * recomputed only when the identity changes.
     */
    private String cachedOwnerIdentity;
    private String cachedOwnerKey;

    private PaintDesignRepository() {
    }

    public static PaintDesignRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Each other public method calls this first, so callers need no separate setup step.
     */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        load();
    }

    /**
     * Returns a copy that the caller can edit without touching stored data. A design that exists
     * at this key but fails the owner or color check gives an empty pattern, and relocation is
     * skipped. Otherwise relocation is tried with the legacy fallback allowed. The second
     * findCompatible call passes false because the rejected-break recovery has already run.
     */
    public synchronized PaintPattern getDraft(class_638 world, class_2338 pos, class_1767 color) {
        initialize();
        String key = designKey(world, pos);
        PaintPattern stored = findCompatible(world, pos, color, true);
        if (stored == null && designs.containsKey(key)) {
            PaintShulkerMod.LOGGER.warn("{} Ignored saved design at {} because its account or shulker color does not match",
                    PaintShulkerMod.LOG_PREFIX, pos.method_23854());
            return new PaintPattern();
        }
        if (stored == null && tryRestoreRelocatedDesign(world, pos, color, true)) {
            stored = findCompatible(world, pos, color, false);
        }
        return stored == null ? new PaintPattern() : stored.copy();
    }

    /**
     * Returns the stored instance itself rather than a copy, or null. The cheap checks come before
     * the attempt-set add, so a position is marked as tried only when relocation is actually about
     * to run; the legacy fallback is off here.
     */
    public synchronized PaintPattern find(class_638 world, class_2338 pos, class_1767 color) {
        initialize();
        PaintPattern stored = findCompatible(world, pos, color, true);
        String key = designKey(world, pos);
        if (stored == null
                && !designs.containsKey(key)
                && !hasPendingSource(key)
                && automaticRelocationAttempts
                        .computeIfAbsent(world, ignored -> new HashSet<>())
                        .add(pos.method_10063())
                && tryRestoreRelocatedDesign(world, pos, color, false)) {
            stored = findCompatible(world, pos, color, false);
        }
        return stored;
    }

    /**
     * An empty pattern deletes the entry; any other pattern is stored as a copy with fresh
     * metadata. The earlier pattern and metadata are captured first, so a failed save restores the
     * exact prior state. The return value tells the caller whether the change reached disk.
     */
    public synchronized boolean store(class_638 world, class_2338 pos, class_1767 color, PaintPattern pattern) {
        initialize();
        String key = designKey(world, pos);
        PaintPattern previousPattern = designs.get(key);
        DesignMetadata previousMetadata = metadata.get(key);
        if (pattern.isEmpty()) {
            designs.remove(key);
            metadata.remove(key);
        } else {
            designs.put(key, pattern.copy());
            metadata.put(key, createMetadata(world, pos, color));
        }
        if (save()) {
            return true;
        }
        restoreDesignEntry(key, previousPattern, previousMetadata);
        return false;
    }

    /**
     * Moves the design out of its source key and into the pending queue in a single save. A null
     * or empty pattern does nothing. If the save fails, the new transfer is removed, any evicted
     * transfer goes back at the front and the source entry returns, leaving memory as it was
     * before the call.
     */
    public synchronized void queueTransfer(class_638 world, class_2338 sourcePos, class_1767 color, PaintPattern pattern) {
        initialize();
        if (pattern == null || pattern.isEmpty()) {
            return;
        }
        String sourceKey = designKey(world, sourcePos);
        PaintPattern previousPattern = designs.remove(sourceKey);
        DesignMetadata previousMetadata = metadata.remove(sourceKey);
        // With 64 transfers already queued, the oldest is dropped to make room.
        PendingTransfer evictedTransfer = pendingTransfers.size() >= 64
                ? pendingTransfers.removeFirst()
                : null;
        PendingTransfer transfer = new PendingTransfer(
                WorldPaintKey.scope(world),
                colorKey(color),
                ownerKey(),
                sourceKey,
                System.currentTimeMillis(),
                pattern.copy());
        pendingTransfers.addLast(transfer);
        if (save()) {
            PaintShulkerMod.LOGGER.info("{} Stored painted shulker transfer after break at {}",
                    PaintShulkerMod.LOG_PREFIX, sourcePos.method_23854());
        } else {
            pendingTransfers.removeLastOccurrence(transfer);
            if (evictedTransfer != null) {
                pendingTransfers.addFirst(evictedTransfer);
            }
            restoreDesignEntry(sourceKey, previousPattern, previousMetadata);
        }
    }

    /**
     * Gives the destination the oldest pending transfer with the same world scope, color and
     * owner, whatever its source position was. A destination that already holds a design keeps it,
     * and the queue is left untouched. Returns true only when the restored design was saved; on
     * failure the transfer goes back at the head of the queue.
     */
    public synchronized boolean restoreTransfer(class_638 world, class_2338 destinationPos, class_1767 color) {
        initialize();
        String scope = WorldPaintKey.scope(world);
        String colorKey = colorKey(color);
        String owner = ownerKey();
        String destinationKey = designKey(world, destinationPos);
        if (designs.containsKey(destinationKey)) {
            PaintShulkerMod.LOGGER.warn("{} Kept pending transfer because {} already has a saved design",
                    PaintShulkerMod.LOG_PREFIX, destinationPos.method_23854());
            return false;
        }
        // Iterating from the head makes the first match the oldest queued transfer.
        for (Iterator<PendingTransfer> iterator = pendingTransfers.iterator(); iterator.hasNext();) {
            PendingTransfer transfer = iterator.next();
            if (transfer.scope.equals(scope) && transfer.color.equals(colorKey) && transfer.owner.equals(owner)) {
                iterator.remove();
                designs.put(destinationKey, transfer.pattern.copy());
                metadata.put(destinationKey, createMetadata(world, destinationPos, color));
                boolean saved = save();
                if (saved) {
                    PaintShulkerMod.LOGGER.info("{} Restored painted shulker transfer at {}",
                            PaintShulkerMod.LOG_PREFIX, destinationPos.method_23854());
                } else {
                    designs.remove(destinationKey);
                    metadata.remove(destinationKey);
                    pendingTransfers.addFirst(transfer);
                }
                return saved;
            }
        }
        return false;
    }

    /**
     * Reads the three sections independently and counts each entry that fails to decode as
     * skipped, so one bad entry does not lose the others. Metadata is kept only for keys whose
     * design decoded. A file that cannot be read, or whose root is not a JSON object, clears
     * everything so the repository starts empty.
     */
    private void load() {
        if (!Files.isRegularFile(storagePath)) {
            PaintShulkerMod.LOGGER.info("{} No existing design file; starting empty at {}",
                    PaintShulkerMod.LOG_PREFIX, storagePath);
            return;
        }
        int skipped = 0;
        try (Reader reader = Files.newBufferedReader(storagePath, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject storedDesigns = root.getAsJsonObject("designs");
            if (storedDesigns != null) {
                for (Map.Entry<String, JsonElement> entry : storedDesigns.entrySet()) {
                    try {
                        byte[] bytes = Base64.getDecoder().decode(entry.getValue().getAsString());
                        designs.put(entry.getKey(), PaintPattern.decode(bytes));
                    } catch (RuntimeException e) {
                        skipped++;
                    }
                }
            }
            JsonObject storedMetadata = root.getAsJsonObject("metadata");
            if (storedMetadata != null) {
                for (Map.Entry<String, JsonElement> entry : storedMetadata.entrySet()) {
                    try {
                        if (!designs.containsKey(entry.getKey())) {
                            continue;
                        }
                        JsonObject value = entry.getValue().getAsJsonObject();
                        metadata.put(entry.getKey(), new DesignMetadata(
                                optionalString(value, "color"),
                                optionalString(value, "surroundings"),
                                optionalString(value, "session"),
                                optionalString(value, "owner")));
                    } catch (RuntimeException e) {
                        skipped++;
                    }
                }
            }
            JsonArray storedTransfers = root.getAsJsonArray("pendingTransfers");
            if (storedTransfers != null) {
                for (JsonElement element : storedTransfers) {
                    try {
                        JsonObject transfer = element.getAsJsonObject();
                        String scope = transfer.get("scope").getAsString();
                        String color = transfer.get("color").getAsString();
                        String owner = optionalString(transfer, "owner");
                        String sourceKey = optionalString(transfer, "sourceKey");
                        // Transfers without queuedAt get 0, which makes them old enough for
                        // restoreRejectedBreak immediately.
                        long queuedAt = optionalLong(transfer, "queuedAt", 0L);
                        byte[] bytes = Base64.getDecoder().decode(transfer.get("pixels").getAsString());
                        // A blank scope, or an entry beyond the 64-entry cap, counts as invalid
                        // and is skipped.
                        if (scope.isBlank() || pendingTransfers.size() >= 64) {
                            throw new IllegalArgumentException("Invalid pending transfer");
                        }
                        pendingTransfers.addLast(new PendingTransfer(
                                scope, color, owner, sourceKey, queuedAt, PaintPattern.decode(bytes)));
                    } catch (RuntimeException e) {
                        skipped++;
                    }
                }
            }
            // Runs after all three sections are in memory, because it rewrites designs, metadata
            // and transfers together.
            claimLegacyEntries();
            PaintShulkerMod.LOGGER.info("{} Loaded {} local design(s) and {} pending transfer(s); skipped {} invalid entries",
                    PaintShulkerMod.LOG_PREFIX,
                    designs.size(),
                    pendingTransfers.size(),
                    skipped);
        } catch (IOException | RuntimeException e) {
            designs.clear();
            metadata.clear();
            pendingTransfers.clear();
            PaintShulkerMod.LOGGER.error("{} Failed to load {}; continuing with no designs",
                    PaintShulkerMod.LOG_PREFIX, storagePath, e);
        }
    }

    /**
     * Rebuilds the whole file from memory on each call. Keys are sorted through TreeMap so the
     * output is stable between saves, and metadata without a design is left out. The content is
     * written to a sibling temporary file and then moved over the target, so a failed write leaves
     * the previous file in place. Returns false on an IOException, which every caller uses to roll
     * back.
     */
    private boolean save() {
        JsonObject root = new JsonObject();
        root.addProperty("format", FORMAT_VERSION);
        JsonObject serializedDesigns = new JsonObject();
        for (Map.Entry<String, PaintPattern> entry : new TreeMap<>(designs).entrySet()) {
            serializedDesigns.addProperty(entry.getKey(),
                    Base64.getEncoder().encodeToString(entry.getValue().encode()));
        }
        root.add("designs", serializedDesigns);
        JsonObject serializedMetadata = new JsonObject();
        for (Map.Entry<String, DesignMetadata> entry : new TreeMap<>(metadata).entrySet()) {
            if (!designs.containsKey(entry.getKey())) {
                continue;
            }
            DesignMetadata value = entry.getValue();
            JsonObject serialized = new JsonObject();
            serialized.addProperty("color", value.color);
            serialized.addProperty("surroundings", value.surroundings);
            serialized.addProperty("session", value.session);
            serialized.addProperty("owner", value.owner);
            serializedMetadata.add(entry.getKey(), serialized);
        }
        root.add("metadata", serializedMetadata);
        JsonArray serializedTransfers = new JsonArray();
        for (PendingTransfer transfer : pendingTransfers) {
            JsonObject serializedTransfer = new JsonObject();
            serializedTransfer.addProperty("scope", transfer.scope);
            serializedTransfer.addProperty("color", transfer.color);
            serializedTransfer.addProperty("owner", transfer.owner);
            serializedTransfer.addProperty("sourceKey", transfer.sourceKey);
            serializedTransfer.addProperty("queuedAt", transfer.queuedAt);
            serializedTransfer.addProperty("pixels",
                    Base64.getEncoder().encodeToString(transfer.pattern.encode()));
            serializedTransfers.add(serializedTransfer);
        }
        root.add("pendingTransfers", serializedTransfers);

        // For example, paint_shulker-designs.json.tmp in the same directory, so the move stays on
        // one file system.
        Path temporaryPath = storagePath.resolveSibling(storagePath.getFileName() + ".tmp");
        try {
            Files.createDirectories(storagePath.getParent());
            Files.writeString(temporaryPath, GSON.toJson(root) + System.lineSeparator(), StandardCharsets.UTF_8);
            try {
                // An atomic move is tried first; file systems without it fall back to a plain
                // replacing move.
                Files.move(temporaryPath, storagePath,
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (AtomicMoveNotSupportedException exception) {
                Files.move(temporaryPath, storagePath, StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            PaintShulkerMod.LOGGER.error("{} Failed to save {}", PaintShulkerMod.LOG_PREFIX, storagePath, e);
            return false;
        }
    }

    /**
     * A null color maps to "uncolored", so uncolored shulkers still get a distinct color key.
     */
    private static String colorKey(class_1767 color) {
        return color == null ? "uncolored" : color.method_7792();
    }

    /**
     * Returns the stored design only when metadata exists, the owner matches the current account,
     * and the saved color is empty or equal to this color. When restoreRejectedBreak is true and
     * the key is empty, it first tries to reclaim a pending transfer whose source was this key.
     */
    private PaintPattern findCompatible(class_638 world, class_2338 pos, class_1767 color,
            boolean restoreRejectedBreak) {
        String key = designKey(world, pos);
        PaintPattern stored = designs.get(key);
        if (stored == null && restoreRejectedBreak) {
            stored = restoreRejectedBreak(world, pos, color);
        }
        if (stored == null) {
            return null;
        }
        DesignMetadata value = metadata.get(key);
        if (value == null
                || !value.owner.equals(ownerKey())
                || !(value.color.isEmpty() || value.color.equals(colorKey(color)))) {
            return null;
        }
        return stored;
    }

    /**
     * Puts back a transfer queued from this exact key once it is at least 2000 ms old, because the
     * log treats a shulker still present at its source after that delay as a break the server
     * rejected. Only the first matching transfer is used. A failed save returns it to the head of
     * the queue and yields null.
     */
    private PaintPattern restoreRejectedBreak(class_638 world, class_2338 pos, class_1767 color) {
        String key = designKey(world, pos);
        String scope = WorldPaintKey.scope(world);
        String owner = ownerKey();
        String colorName = colorKey(color);
        for (Iterator<PendingTransfer> iterator = pendingTransfers.iterator(); iterator.hasNext();) {
            PendingTransfer transfer = iterator.next();
            if (!transfer.scope.equals(scope)
                    || !transfer.owner.equals(owner)
                    || !transfer.color.equals(colorName)
                    || !transfer.sourceKey.equals(key)
                    || System.currentTimeMillis() - transfer.queuedAt < REJECTED_BREAK_RECOVERY_DELAY_MILLIS) {
                continue;
            }
            iterator.remove();
            PaintPattern restored = transfer.pattern.copy();
            designs.put(key, restored);
            metadata.put(key, createMetadata(world, pos, color));
            if (save()) {
                PaintShulkerMod.LOGGER.info("{} Restored design at {} after the server rejected its break",
                        PaintShulkerMod.LOG_PREFIX, pos.method_23854());
                return restored;
            }
            designs.remove(key);
            metadata.remove(key);
            pendingTransfers.addFirst(transfer);
            return null;
        }
        return null;
    }

    /**
     * Gives ownership to entries that lack it. A design without metadata gets an empty color,
     * surroundings and session plus the current owner, and an empty owner is filled with the
     * current one. Keys and transfer source keys are then rewritten through accountScopedKey.
     * Saves only when something changed, and returns whether anything did.
     */
    private boolean claimLegacyEntries() {
        String owner = ownerKey();
        boolean changed = false;
        for (String key : designs.keySet()) {
            DesignMetadata value = metadata.get(key);
            if (value == null) {
                metadata.put(key, new DesignMetadata("", "", "", owner));
                changed = true;
            } else if (value.owner.isEmpty()) {
                metadata.put(key, new DesignMetadata(value.color, value.surroundings, value.session, owner));
                changed = true;
            }
        }
        Map<String, PaintPattern> accountDesigns = new HashMap<>();
        Map<String, DesignMetadata> accountMetadata = new HashMap<>();
        for (Map.Entry<String, PaintPattern> entry : designs.entrySet()) {
            DesignMetadata value = metadata.get(entry.getKey());
            if (value == null) {
                continue;
            }
            String accountKey = accountScopedKey(entry.getKey(), value.owner);
            if (!accountKey.equals(entry.getKey())) {
                changed = true;
            }
            // When two keys collapse to the same account key, the first one iterated wins; HashMap
            // order decides which one that is.
            if (accountDesigns.putIfAbsent(accountKey, entry.getValue()) == null) {
                accountMetadata.put(accountKey, value);
            } else {
                PaintShulkerMod.LOGGER.warn("{} Skipped duplicate legacy design while assigning account ownership",
                        PaintShulkerMod.LOG_PREFIX);
            }
        }
        designs.clear();
        designs.putAll(accountDesigns);
        metadata.clear();
        metadata.putAll(accountMetadata);
        if (!pendingTransfers.isEmpty()) {
            Deque<PendingTransfer> claimed = new ArrayDeque<>();
            for (PendingTransfer transfer : pendingTransfers) {
                String transferOwner = transfer.owner.isEmpty() ? owner : transfer.owner;
                // An empty source key stays empty; restoreRejectedBreak can never match it, but
                // restoreTransfer still can.
                String sourceKey = transfer.sourceKey.isEmpty()
                        ? ""
                        : accountScopedKey(transfer.sourceKey, transferOwner);
                if (transferOwner.equals(transfer.owner) && sourceKey.equals(transfer.sourceKey)) {
                    claimed.addLast(transfer);
                    continue;
                }
                claimed.addLast(new PendingTransfer(transfer.scope, transfer.color, transferOwner,
                        sourceKey, transfer.queuedAt, transfer.pattern));
                changed = true;
            }
            pendingTransfers.clear();
            pendingTransfers.addAll(claimed);
        }
        if (changed && !save()) {
            PaintShulkerMod.LOGGER.error("{} Failed to persist ownership metadata for legacy designs",
                    PaintShulkerMod.LOG_PREFIX);
        }
        return changed;
    }

    /**
     * The identity is "uuid:" plus the UUID from method_44717, or, when that is null, "name:" plus
     * the lowercased string from method_1676. Only its SHA-256 hash is used in keys and written to
     * the file.
     */
    private String ownerKey() {
        class_310 client = class_310.method_1551();
        UUID uuid = client.method_1548().method_44717();
        String identity = uuid == null
                ? "name:" + client.method_1548().method_1676().toLowerCase(Locale.ROOT)
                : "uuid:" + uuid;
        if (!identity.equals(cachedOwnerIdentity)) {
            cachedOwnerIdentity = identity;
            cachedOwnerKey = hash(identity);
        }
        return cachedOwnerKey;
    }

    /**
     * The world prefix from WorldPaintKey plus the owner hash and a '|', so each account sees only
     * its own keys.
     */
    private String designPrefix(class_638 world) {
        return WorldPaintKey.prefix(world) + ownerKey() + "|";
    }

    /**
     * The decimal method_10063 value after the prefix is what positionFromKey later parses back
     * with method_10092.
     */
    private String designKey(class_638 world, class_2338 pos) {
        return designPrefix(world) + pos.method_10063();
    }

    /**
     * Inserts the owner before the text after the last '|' when the key has fewer than three '|'
     * characters; for example, "a|b|123" with owner "h" becomes "a|b|h|123". Keys with three or
     * more separators, an empty owner, or no separator at all are returned unchanged, so applying
     * it to its own output has no effect.
     */
    private static String accountScopedKey(String key, String owner) {
        int separators = 0;
        for (int index = 0; index < key.length(); index++) {
            if (key.charAt(index) == '|') {
                separators++;
            }
        }
        if (separators >= 3 || owner.isEmpty()) {
            return key;
        }
        int positionSeparator = key.lastIndexOf('|');
        if (positionSeparator < 0) {
            return key;
        }
        return key.substring(0, positionSeparator + 1) + owner + "|" + key.substring(positionSeparator + 1);
    }

    /**
     * A null argument means the key was absent before, so the entry is removed instead of being
     * put back.
     */
    private void restoreDesignEntry(String key, PaintPattern pattern, DesignMetadata designMetadata) {
        if (pattern == null) {
            designs.remove(key);
        } else {
            designs.put(key, pattern);
        }
        if (designMetadata == null) {
            metadata.remove(key);
        } else {
            metadata.put(key, designMetadata);
        }
    }

    /**
     * Among this prefix's designs that are at least 128 blocks away horizontally, owned by the
     * current account, color-compatible and saved in another session, looks for one whose
     * surroundings hash equals the destination's. Exactly one exact match is needed. With
     * allowLegacyFallback, a single design with no surroundings hash is accepted when there is no
     * exact match. The chosen source's offset then moves its whole session.
     */
    private boolean tryRestoreRelocatedDesign(
            class_638 world, class_2338 destinationPos, class_1767 color, boolean allowLegacyFallback) {
        String prefix = designPrefix(world);
        String currentSession = session(world);
        String currentColor = colorKey(color);
        String currentOwner = ownerKey();
        String currentSurroundings = surroundingsFingerprint(world, destinationPos);
        List<String> legacyCompatible = new ArrayList<>();
        List<String> exactEnvironment = new ArrayList<>();

        for (String key : designs.keySet()) {
            if (!key.startsWith(prefix)) {
                continue;
            }
            class_2338 sourcePos = positionFromKey(prefix, key);
            if (sourcePos == null || !isFarRelocation(sourcePos, destinationPos)) {
                continue;
            }
            DesignMetadata value = metadata.get(key);
            if (value == null
                    || !value.owner.equals(currentOwner)
                    || !(value.color.isEmpty() || value.color.equals(currentColor))
                    || value.session.equals(currentSession)) {
                continue;
            }
            if (value.surroundings.isEmpty()) {
                legacyCompatible.add(key);
            } else if (value.surroundings.equals(currentSurroundings)) {
                exactEnvironment.add(key);
            }
        }

        String sourceKey;
        if (exactEnvironment.size() == 1) {
            sourceKey = exactEnvironment.getFirst();
        } else if (allowLegacyFallback
                && exactEnvironment.isEmpty()
                && legacyCompatible.size() == 1) {
            sourceKey = legacyCompatible.getFirst();
        } else {
            // Two or more matches, or only legacy matches when the fallback is off, abort without
            // changes.
            int candidates = exactEnvironment.size() + legacyCompatible.size();
            if (candidates > 0) {
                PaintShulkerMod.LOGGER.warn("{} Could not relocate a design at {}: {} candidates are ambiguous",
                        PaintShulkerMod.LOG_PREFIX, destinationPos.method_23854(), candidates);
            }
            return false;
        }

        class_2338 sourcePos = positionFromKey(prefix, sourceKey);
        if (sourcePos == null) {
            return false;
        }
        DesignMetadata sourceMetadata = metadata.get(sourceKey);
        String sourceSession = sourceMetadata == null ? "" : sourceMetadata.session;
        int deltaX = destinationPos.method_10263() - sourcePos.method_10263();
        int deltaY = destinationPos.method_10264() - sourcePos.method_10264();
        int deltaZ = destinationPos.method_10260() - sourcePos.method_10260();
        List<String> sourceKeys = new ArrayList<>();
        // A source without a session moves alone. Otherwise every design of this owner and prefix
        // from the same session shifts by the same offset; for example, a source at (0,64,0) with
        // destination (200,64,-50) gives offset (200,0,-50), so a design at (5,65,3) moves to
        // (205,65,-47).
        if (sourceSession.isEmpty()) {
            sourceKeys.add(sourceKey);
        } else {
            for (String key : designs.keySet()) {
                DesignMetadata value = metadata.get(key);
                if (key.startsWith(prefix)
                        && value != null
                        && value.owner.equals(currentOwner)
                        && value.session.equals(sourceSession)) {
                    sourceKeys.add(key);
                }
            }
        }

        Map<String, PaintPattern> relocatedDesigns = new HashMap<>();
        Map<String, DesignMetadata> relocatedMetadata = new HashMap<>();
        for (String key : sourceKeys) {
            class_2338 oldPos = positionFromKey(prefix, key);
            if (oldPos == null) {
                continue;
            }
            class_2338 newPos = oldPos.method_10069(deltaX, deltaY, deltaZ);
            String newKey = prefix + newPos.method_10063();
            // A target that holds a design which is not itself moving aborts before any map
            // changes. Targets among the moving keys are allowed, because those keys are removed
            // before the new entries are added.
            if (designs.containsKey(newKey) && !sourceKeys.contains(newKey)) {
                PaintShulkerMod.LOGGER.warn("{} Did not relocate designs because target {} already has saved paint",
                        PaintShulkerMod.LOG_PREFIX, newPos.method_23854());
                return false;
            }
            relocatedDesigns.put(newKey, designs.get(key));
            DesignMetadata oldMetadata = metadata.get(key);
            String relocatedColor = oldMetadata == null ? "" : oldMetadata.color;
            String relocatedSurroundings = oldMetadata == null ? "" : oldMetadata.surroundings;
            // Moved entries take the current session, so tryRestoreRelocatedDesign cannot pick
            // them again as sources in this world instance.
            relocatedMetadata.put(newKey, new DesignMetadata(
                    relocatedColor, relocatedSurroundings, currentSession, currentOwner));
        }
        // Snapshot of the moving entries, used to undo the move if saving fails.
        Map<String, PaintPattern> originalDesigns = new HashMap<>();
        Map<String, DesignMetadata> originalMetadata = new HashMap<>();
        for (String key : sourceKeys) {
            originalDesigns.put(key, designs.get(key));
            DesignMetadata value = metadata.get(key);
            if (value != null) {
                originalMetadata.put(key, value);
            }
        }
        // Removal comes before putAll, so a design that lands on another source's old key is not
        // deleted.
        sourceKeys.forEach(removedKey -> {
            designs.remove(removedKey);
            metadata.remove(removedKey);
        });
        designs.putAll(relocatedDesigns);
        metadata.putAll(relocatedMetadata);
        // The destination's metadata is replaced with this color and freshly computed
        // surroundings.
        metadata.put(designKey(world, destinationPos),
                new DesignMetadata(currentColor, currentSurroundings, currentSession, currentOwner));
        // Rollback removes every relocated key first, then restores the originals, since some new
        // keys may overlap old ones.
        if (!save()) {
            relocatedDesigns.keySet().forEach(relocatedKey -> {
                designs.remove(relocatedKey);
                metadata.remove(relocatedKey);
            });
            designs.putAll(originalDesigns);
            metadata.putAll(originalMetadata);
            PaintShulkerMod.LOGGER.error("{} Did not relocate design data because persistence failed",
                    PaintShulkerMod.LOG_PREFIX);
            return false;
        }
        PaintShulkerMod.LOGGER.info("{} Relocated {} design(s) by offset {}, {}, {} after a world rejoin",
                PaintShulkerMod.LOG_PREFIX,
                relocatedDesigns.size(),
                deltaX,
                deltaY,
                deltaZ);
        // True only when the destination key received a design from the moved set.
        return designs.containsKey(designKey(world, destinationPos));
    }

    /**
     * Built from current conditions on each call: color key, surroundings hash, this world's
     * session id and the owner hash.
     */
    private DesignMetadata createMetadata(class_638 world, class_2338 pos, class_1767 color) {
        return new DesignMetadata(
                colorKey(color),
                surroundingsFingerprint(world, pos),
                session(world),
                ownerKey());
    }

    /**
     * One random UUID per world instance, created on first use and reused after that.
     */
    private String session(class_638 world) {
        return worldSessions.computeIfAbsent(world, ignored -> UUID.randomUUID().toString());
    }

    /**
     * Returns null when the key is shorter than the prefix or its remainder is not a long.
     */
    private static class_2338 positionFromKey(String prefix, String key) {
        try {
            return class_2338.method_10092(Long.parseLong(key.substring(prefix.length())));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Compares only X and Z, using the larger distance; the long casts keep the subtraction of
     * extreme int coordinates from overflowing.
     */
    private static boolean isFarRelocation(class_2338 source, class_2338 destination) {
        long deltaX = Math.abs((long) source.method_10263() - destination.method_10263());
        long deltaZ = Math.abs((long) source.method_10260() - destination.method_10260());
        return Math.max(deltaX, deltaZ) >= RELOCATION_MIN_HORIZONTAL_DISTANCE;
    }

    /**
     * Samples the 5x5x5 cube around center except the center itself, which is 124 positions, in y,
     * z, x order. For each one it records the offset, the result of
     * class_7923.field_41175.method_10221 on method_26204 of the state, and method_11656 of the
     * state. The hashes are equal only when every sample matches.
     */
    private static String surroundingsFingerprint(class_638 world, class_2338 center) {
        StringBuilder signature = new StringBuilder();
        class_2338.class_2339 sample = new class_2338.class_2339();
        for (int y = -2; y <= 2; y++) {
            for (int z = -2; z <= 2; z++) {
                for (int x = -2; x <= 2; x++) {
                    if (x == 0 && y == 0 && z == 0) {
                        continue;
                    }
                    sample.method_10103(center.method_10263() + x, center.method_10264() + y,
                            center.method_10260() + z);
                    class_2680 state = world.method_8320(sample);
                    signature.append(x).append(',').append(y).append(',').append(z).append('=')
                            .append(class_7923.field_41175.method_10221(state.method_26204()))
                            .append(state.method_11656()).append(';');
                }
            }
        }
        return hash(signature.toString());
    }

    /**
     * A SHA-256 digest in URL-safe Base64 without padding is always 43 characters and never
     * contains '|', so it cannot add key separators.
     */
    private static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /**
     * A missing property or JSON null gives "", which the rest of the class treats as unknown.
     */
    private static String optionalString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A missing property or JSON null gives the fallback; any other value must parse as a long.
     */
    private static long optionalLong(JsonObject object, String key, long fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsLong();
    }

    /**
     * find uses this so a position whose design was just queued for transfer is not refilled by
     * relocation.
     */
    private boolean hasPendingSource(String key) {
        for (PendingTransfer transfer : pendingTransfers) {
            if (transfer.sourceKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty strings mean unknown; an empty color matches any color, and an empty surroundings hash
     * marks a legacy relocation candidate.
     */
    private record DesignMetadata(String color, String surroundings, String session, String owner) {
    }

    /**
     * scope and color must match at restore time; sourceKey and queuedAt let restoreRejectedBreak
     * return the pattern to where it was broken.
     */
    private record PendingTransfer(String scope, String color, String owner, String sourceKey, long queuedAt,
            PaintPattern pattern) {
    }
}

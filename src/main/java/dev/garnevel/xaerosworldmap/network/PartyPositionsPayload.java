/*
 * Carries the party member map positions from server to client, at most 64 entries. Encoding
 * writes a count and then each entry's fields in a fixed order. Decoding reads the same order back
 * through the buffer constructor, which delegates to the compact constructor, so payloads built
 * locally and payloads received both pass the same copy and size check.
 */
package dev.garnevel.xaerosworldmap.network;

import dev.garnevel.xaerosworldmap.GarneVelXaerosWorldMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PartyPositionsPayload(List<PartyMemberMapPosition> members) implements CustomPacketPayload {
    private static final int MAX_MEMBERS = 64;

    public static final Type<PartyPositionsPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(
            GarneVelXaerosWorldMap.MOD_ID,
            "party_positions"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PartyPositionsPayload> STREAM_CODEC =
            CustomPacketPayload.codec(PartyPositionsPayload::write, PartyPositionsPayload::new);

    public PartyPositionsPayload {
        // Copies into an unmodifiable list, which also rejects a null list or null entries, before
        // enforcing the 64-entry cap on both sent and received payloads.
        members = List.copyOf(members);
        if (members.size() > MAX_MEMBERS) throw new IllegalArgumentException("Too many party map positions");
    }

    public PartyPositionsPayload(RegistryFriendlyByteBuf buffer) {
        this(readMembers(buffer));
    }

    private static List<PartyMemberMapPosition> readMembers(RegistryFriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        // The count is checked before the list is sized, so a negative or oversized count fails
        // here instead of allocating; a count of 65, for example, throws.
        if (size < 0 || size > MAX_MEMBERS) throw new IllegalArgumentException("Invalid party map position count: " + size);
        List<PartyMemberMapPosition> members = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Field order must match write exactly: UUID, a name of up to 64 characters, the
            // colour, a dimension id of up to 128 characters, then x, y and z.
            members.add(new PartyMemberMapPosition(
                    buffer.readUUID(), buffer.readUtf(64), buffer.readInt(), buffer.readUtf(128), buffer.readDouble(),
                    buffer.readDouble(), buffer.readDouble()));
        }
        return members;
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(members.size());
        for (PartyMemberMapPosition member : members) {
            buffer.writeUUID(member.playerId());
            buffer.writeUtf(member.name(), 64);
            buffer.writeInt(member.colorArgb());
            buffer.writeUtf(member.dimensionId(), 128);
            buffer.writeDouble(member.x());
            buffer.writeDouble(member.y());
            buffer.writeDouble(member.z());
        }
    }

    @Override
    public Type<PartyPositionsPayload> type() {
        return TYPE;
    }
}

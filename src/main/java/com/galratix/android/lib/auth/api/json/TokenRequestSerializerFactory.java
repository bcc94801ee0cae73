package com.galratix.android.lib.auth.api.json;

import functions.Function0;

import runtime.ConfigKeys;
import runtime.Lambda;

import reflect.KClass;

import kotlinx.serialization.KSerializer;

import serializers.SealedClassSerializer;

/**
 * Builds the polymorphic serializer for the sealed TokenRequest hierarchy on demand.
 */
public final class TokenRequestSerializerFactory extends Lambda implements Function0 {
    /**
     * Shared single instance; the factory holds no state, so one copy serves every call.
     */
    public static final TokenRequestSerializerFactory INSTANCE = new TokenRequestSerializerFactory(0);

    public TokenRequestSerializerFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // The subclass array and the serializer array are matched by index, so both must list the
        // same seven TokenRequest subtypes in the same order; adding a subtype means adding it to
        // both.
        return new SealedClassSerializer(ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.class), new KClass[]{ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.Administrator.class), ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.AuthorizationCode.class), ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.ClientCredential.class), ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.ExchangeToken.class), ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.OneTimeCode.class), ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.Password.class), ConfigKeys.factory.getOrCreateKotlinClass(TokenRequest.RefreshToken.class)}, new KSerializer<?>[]{TokenRequest.Administrator.$serializer.INSTANCE, TokenRequest.AuthorizationCode.$serializer.INSTANCE, TokenRequest.ClientCredential.$serializer.INSTANCE, TokenRequest.ExchangeToken.$serializer.INSTANCE, TokenRequest.OneTimeCode.$serializer.INSTANCE, TokenRequest.Password.$serializer.INSTANCE, TokenRequest.RefreshToken.$serializer.INSTANCE});
    }
}

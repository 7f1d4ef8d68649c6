package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.publisher.PublisherComponent
import com.moloco.sdk.internal.publisher.PublisherImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Koin module for configuring publisher components.
 *
 * This module is responsible for creating and managing the dependency injection
 * for components related to publisher functionalities within the SDK.
 *
 * Koin Init:
 * - **Publisher**: A new publisher instance is created by a factory on every request.
 */
val publisherModule = module {
    // Each resolution of PublisherComponent builds a fresh PublisherImpl, so callers never share
    // publisher state through this binding.
    factoryOf(::PublisherImpl) { bind<PublisherComponent>() }
}

package com.elnefen.magnumapi.network.model.content

/** Place for the native ad at the end of a story; built by the app, never read from the API. */
class FooterAd : Content()

package com.elnefen.magnumapi.network.model.content

/** Content that only points at a web page ([url]). */
class Link : Content()

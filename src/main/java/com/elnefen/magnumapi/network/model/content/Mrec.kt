package com.elnefen.magnumapi.network.model.content

/** Place for a medium rectangle ad. */
class Mrec : Content()

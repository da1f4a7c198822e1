package com.elnefen.dialogflow.domain.model

/** A message of the agent; its kinds are the subclasses of MessageData. */
interface Message

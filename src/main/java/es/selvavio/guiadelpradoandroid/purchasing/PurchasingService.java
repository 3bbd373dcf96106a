package es.selvavio.guiadelpradoandroid.purchasing;

/**
 * The store's purchasing service. Nothing in the app buys through it yet: it has no members and
 * answers nothing as paid.
 */
public class PurchasingService
{
}

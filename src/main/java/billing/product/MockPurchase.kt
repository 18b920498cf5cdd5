/* A stand-in purchase for the mock products; BillingPurchase accepts one and keeps nothing of it, and nothing in the tree makes one. */
package billing.product

class MockPurchase
